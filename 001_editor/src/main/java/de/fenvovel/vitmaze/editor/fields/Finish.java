/*
 * Player goal cell for the maze editor, built from a player number 1 to 4 or from text such as
 * "!2". It paints a player-coloured disc on floor colour and writes back the same "!n" text it
 * reads. mustBeUnique reports true, and equality and hashing use the player alone.
 */
package de.fenvovel.vitmaze.editor.fields;

import de.fenvovel.vitmaze.editor.Colors;
import de.fenvovel.vitmaze.editor.Field;

import java.awt.Graphics;

public class Finish implements Field {

    private final int player;

    private Finish(String finish) {
        // Skips the first character and parses the rest, so "!3" gives player 3; text without a
        // number there throws NumberFormatException.
        this(Integer.parseInt(finish.substring(1)));
    }

    private Finish(int player) {
        if (player < 1 || player > 4) throw new IllegalArgumentException("only players 1 to 4 are valid");
        this.player = player;
    }
    
    public static Finish getInstance(String finish) {
        return new Finish(finish);
    }
    
    public static Finish getInstance(int player) {
        return new Finish(player);
    }

    public int getPlayer() {
        return player;
    }

    @Override
    public void paintField(Graphics g, int x, int y, int size) {
        // Board
        g.setColor(Colors.FLOOR);
        g.fillRect(x, y, size, size);
        // Finish
        g.setColor(Colors.PLAYER[player - 1]);
        // The disc sits 6 pixels inside each edge; the label offsets 12 and 22 are fixed and do
        // not scale with size.
        g.fillOval(x + 6, y + 6, size - 12, size - 12);
        g.setColor(Colors.PLAYERTEXT[player - 1]);
        g.drawString("" + player, x + 12, y + 22);
    }

    @Override
    public boolean mustBeUnique() {
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 73 * hash + this.player;
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Finish) {
            Finish other = (Finish) o;
            return other.player == this.player;
        }
        return false;
    }

    @Override
    public String toString() {
        return "!" + player;
    }
}
