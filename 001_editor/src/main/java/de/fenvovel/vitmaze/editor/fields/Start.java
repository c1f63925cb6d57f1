/*
 * Player start cell, built from a player number 1 to 4 or from text such as "@1". It paints a
 * player-coloured diamond on floor colour. Each instance keeps one Polygon and overwrites its
 * corner arrays on every paint. mustBeUnique reports true, and equality and hashing use the player
 * alone.
 */
package de.fenvovel.vitmaze.editor.fields;

import de.fenvovel.vitmaze.editor.Colors;
import de.fenvovel.vitmaze.editor.Field;

import java.awt.Graphics;
import java.awt.Polygon;

public class Start implements Field {

    private final int player;
    private Polygon poly;

    private Start(String start) {
        // Skips the first character, so "@4" gives player 4; parsing and the range check reject
        // anything else with an exception.
        this(Integer.parseInt(start.substring(1)));
    }

    private Start(int player) {
        if (player < 1 || player > 4) throw new IllegalArgumentException("only players 1 to 4 are valid");
        this.player = player;
    }
    
    public static Start getInstance(String start) {
        return new Start(start);
    }
    
    public static Start getInstance(int player) {
        return new Start(player);
    }

    public int getPlayer() {
        return player;
    }

    @Override
    public void paintField(Graphics g, int x, int y, int size) {
        // Builds the polygon once with four zeroed points; later paints only rewrite its
        // coordinates instead of allocating a new shape.
        if (poly == null) {
            int[] xcoords = new int[4];
            int[] ycoords = new int[4];
            poly = new Polygon(xcoords, ycoords, 4);
        }

        // These are the polygon's own arrays, so writing into them reshapes poly in place.
        int[] xcoords = poly.xpoints;
        int[] ycoords = poly.ypoints;
        // Koords
        xcoords[0] = x + size/2; ycoords[0] = y + 5;
        xcoords[1] = x + size - 5; ycoords[1] = y + size/2;
        xcoords[2] = x + size/2; ycoords[2] = y + size - 5;
        xcoords[3] = x + 5; ycoords[3] = y + size/2;
        // Board
        g.setColor(Colors.FLOOR);
        g.fillRect(x, y, size, size);
        // Start
        g.setColor(Colors.PLAYER[player - 1]);
        g.fillPolygon(poly);
        g.setColor(Colors.PLAYERTEXT[player - 1]);
        g.drawString("" + player, x + 12, y + 22);
    }

    @Override
    public boolean mustBeUnique() {
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + this.player;
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Start) {
            Start other = (Start) o;
            return other.player == this.player;
        }
        return false;
    }

    @Override
    public String toString() {
        return "@" + player;
    }
}
