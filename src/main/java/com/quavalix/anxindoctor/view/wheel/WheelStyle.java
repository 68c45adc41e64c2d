package com.quavalix.anxindoctor.view.wheel;

/** How a wheel draws its items: text size in sp, colours of the selected and the other items. */
public class WheelStyle {
    public int textSize = 16;
    public int selectColor = 0xff333333;
    public int normalColor = 0xffaaaaaa;
}
