package com.quavalix.anxindoctor.event;

public class FlagPair {

    public boolean first = false;

    /**
     * No constructor sets second, and both fields start false.
     */
    public boolean second = false;

    public FlagPair(boolean first) {
        this.first = first;
    }

    public FlagPair() {

    }
}
