/*
 * Integer choice codes; CHOICE_2 and CHOICE_2_ALT share the value 2, so they can't be told apart.
 */
package com.quavalix.anxindoctor.constant;

public interface Choice {
    int CHOICE_1 = 1;
    int CHOICE_2 = 2;
    int CHOICE_2_ALT = 2;
    int CHOICE_4 = 4;
    int CHOICE_6 = 6;
}
