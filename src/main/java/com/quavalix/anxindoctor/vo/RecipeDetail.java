/*
 * Read-only recipe details: an int buy status, an image URL and the saved file name.
 */
package com.quavalix.anxindoctor.vo;

public class RecipeDetail {
    private int buyStatus;
    private String imageUrl;
    private String saveName;

    public int getBuyStatus() {
        return buyStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSaveName() {
        return saveName;
    }
}
