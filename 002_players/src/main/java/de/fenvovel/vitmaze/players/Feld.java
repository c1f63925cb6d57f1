package de.fenvovel.vitmaze.players;

/**
 * One cell of the Karte. Its content is what the server last said of it, "#" while unexplored.
 */
public class Feld {
    private String inhalt = "#";
    private final int xKoord;
    private final int yKoord;

    public Feld(int x, int y) {
        this.xKoord = x;
        this.yKoord = y;
    }

    public String getInhalt() {
        return inhalt;
    }

    public void setInhalt(String inhalt) {
        this.inhalt = inhalt;
    }

    public int getxKoord() {
        return xKoord;
    }

    public int getyKoord() {
        return yKoord;
    }
}
