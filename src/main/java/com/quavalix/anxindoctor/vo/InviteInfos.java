/*
 * Holds invite-page text and counts as public fields; toString prints each string field wrapped in
 * single quotes.
 */
package com.quavalix.anxindoctor.vo;

public class InviteInfos {

    /**
     * A String, so toString prints it as given, without any number formatting.
     */
    public String inviteCount ;
    public String description ;
    public String bannerTitle;
    public String bannerWord;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int isShowInvitePage =0;

    @Override
    public String toString() {
        return "InviteInfos{" +
                "inviteCount='" + inviteCount + '\'' +
                ", description='" + description + '\'' +
                ", bannerTitle='" + bannerTitle + '\'' +
                ", bannerWord='" + bannerWord + '\'' +
                ", isShowInvitePage=" + isShowInvitePage +
                '}';
    }
}
