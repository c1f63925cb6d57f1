/*
 * Checks Karte's distance map and its first step on a 6 by 6 map that wraps at its edges.
 */
package de.fenvovel.vitmaze.players;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KarteTest {

    @Test
    public void ersterSchrittUeberDenRandUndUnerreichbaresZiel() {
        Karte karte = new Karte(6, 6);
        karte.erkunde(0, 3, "FLOOR", "WALL", "WALL", "WALL", "FLOOR");
        karte.erkunde(5, 3, "FLOOR", "WALL", "FLOOR", "WALL", "FLOOR");
        // East of (0,3) is a wall, so (4,3) is 2 steps away only by wrapping west to (5,3) and
        // then west again.
        assertEquals(2, karte.erstelleZahlenkarte(0, 3)[4][3]);
        assertEquals("w", karte.geheZu(0, 3, 4, 3));
        assertEquals("POSITION", karte.geheZu(0, 3, 0, 3));
        // Unexplored, with no explored neighbour: no step.
        assertEquals(" ", karte.geheZu(0, 3, 2, 0));
    }
}
