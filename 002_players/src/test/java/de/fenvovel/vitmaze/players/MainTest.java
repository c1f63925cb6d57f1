/*
 * Feeds typed games through Main.spielen and checks the commands it prints and the bot's state
 * once the input ends. Each game is a start line followed by six-line turns built by zug, and
 * spielen keeps the printed commands in befehle, joined by commas.
 */
package de.fenvovel.vitmaze.players;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Plays typed games through Main as the game server would send them. The mazes are one row of
 * cells between walls: y = 1, with walls at y = 0 and y = 2.
 */
public class MainTest {

    private String befehle;

    private Bot spielen(String start, String... zuege) throws IOException {
        ByteArrayOutputStream aus = new ByteArrayOutputStream();
        Bot bot = Main.spielen(new BufferedReader(new StringReader(start + "\n" + String.join("\n", zuege) + "\n")),
            new PrintStream(aus, true, StandardCharsets.UTF_8));
        // println ends each command with the platform line separator, so this replacement yields a
        // comma list such as "go east, FINISH".
        befehle = aus.toString(StandardCharsets.UTF_8).trim().replace(System.lineSeparator(), ", ");
        return bot;
    }

    /**
     * One turn in a row between walls: the answer, the own cell, then east and west.
     */
    private static String zug(String antwort, String hier, String ost, String west) {
        // North and south are always WALL here, in Main's order: answer, own cell, north, east,
        // south, west.
        return String.join("\n", antwort, hier, "WALL", ost, "WALL", west);
    }

    @Test
    public void levelEinsErkundetUndBeendetAufEigenemZiel() throws IOException {
        Bot bot = spielen("5 3 1 1 1 1",
            zug("OK", "FLOOR", "FLOOR", "WALL"),
            zug("OK", "FLOOR", "FINISH 1 0", "FLOOR"),
            zug("OK", "FINISH 1 0", "WALL", "FLOOR"));
        // The position moves only when the next turn's answer is OK. After two OK moves east from
        // x = 1, the bot stands on x = 3, its own finish.
        assertEquals("go east, go east, FINISH", befehle);
        assertEquals(3, bot.getxPos());
    }

    @Test
    public void levelZweiNimmtFormulareDerReiheNachUndBeendetMitIhrerZahl() throws IOException {
        String[] zuege = {
            zug("OK", "FINISH 1 2", "FORM 1 2", "WALL"),
            zug("OK", "FORM 1 2", "FORM 1 1", "FINISH 1 2"),
            zug("OK", "FORM 1 1", "FLOOR", "FORM 1 2"),
            zug("OK", "FLOOR", "FLOOR", "FORM 1 2"),
            zug("OK", "FORM 1 2", "FLOOR", "FINISH 1 2"),
            zug("OK", "FLOOR", "FLOOR", "FINISH 1 2"),
            zug("OK", "FINISH 1 2", "FLOOR", "WALL")};
        // Levels 2 and 3 give the same commands. FORM 1 2 is passed over until FORM 1 1 is held,
        // and each TAKE counts with the OK that follows it.
        for (int level = 2; level <= 3; level++) {
            Bot bot = spielen("6 3 " + level + " 1 1 1", zuege);
            assertEquals("go east, go east, TAKE, go west, TAKE, go west, FINISH", befehle);
            assertEquals(2, bot.getAntrag());
        }
    }

    @Test
    public void levelVierGehtZumVerschwundenenFormularUndErkundetNeu() throws IOException {
        // The NOK answer on the third turn keeps x at 2, so the bot reaches x = 3, where FORM 1 1
        // was seen, only on the last turn.
        Bot bot = spielen("6 3 4 1 1 1",
            zug("OK", "FLOOR", "FLOOR", "WALL"),
            zug("OK", "FLOOR", "FORM 1 1", "FLOOR"),
            zug("NOK", "FLOOR", "FLOOR", "FLOOR"),
            zug("OK", "FLOOR", "FLOOR", "FLOOR"));
        // Forgotten at its cell: the map is new but for the walls, so (1,1) is unexplored again.
        assertEquals("go east, go east, go east, go west", befehle);
        assertEquals("#", bot.getMap().getKarte()[1][1].getInhalt());
        assertEquals("WALL", bot.getMap().getKarte()[1][0].getInhalt());

        // Nothing left to explore, and the finish asks for a form not held: the map is reset.
        spielen("5 3 4 1 1 1",
            zug("OK", "FLOOR", "FLOOR", "WALL"),
            zug("OK", "FLOOR", "FINISH 1 1", "FLOOR"),
            zug("OK", "FINISH 1 1", "WALL", "FLOOR"));
        assertEquals("go east, go east, go west", befehle);
    }

    @Test
    public void levelFuenfNimmtBlaetterUndZaehltFormulareErstNachOk() throws IOException {
        Bot bot = spielen("5 3 5 1 1 1",
            zug("OK", "SHEET", "FORM 1 1", "WALL"),
            zug("OK SHEET", "FLOOR", "FORM 1 1", "WALL"),
            zug("OK", "FLOOR", "FORM 1 1", "WALL"),
            zug("OK", "FORM 1 1", "FINISH 1 1", "FLOOR"),
            zug("NOK", "FORM 1 1", "FINISH 1 1", "FLOOR"),
            zug("OK FORM", "FLOOR", "FINISH 1 1", "FLOOR"),
            zug("OK", "FINISH 1 1", "WALL", "FLOOR"));
        // The TAKE answered NOK adds nothing and is sent again. The OK FORM after it adds one, so
        // antrag ends at 1.
        assertEquals("TAKE, POSITION, go east, TAKE, TAKE, go east, FINISH", befehle);
        assertEquals(1, bot.getAntrag());
    }

    @Test
    public void positionFolgtDenZuegenMitOkUeberDenRand() throws IOException {
        // Moving west from x = 0 wraps: (0 - 1 + 4) % 4 = 3. The NOK WALL answer then leaves x at
        // 3.
        Bot bot = spielen("4 3 1 1 0 1",
            zug("OK", "FLOOR", "WALL", "FLOOR"),
            zug("OK", "FLOOR", "FLOOR", "FINISH 1 0"),
            zug("NOK WALL", "FLOOR", "FLOOR", "FINISH 1 0"));
        assertEquals("go west, go west, go west", befehle);
        assertEquals(3, bot.getxPos());
        // (2,1) is the west neighbour reported at x = 3, and (0,1) is the own cell from the first
        // turn.
        assertEquals("FINISH 1 0", bot.getMap().getKarte()[2][1].getInhalt());
        assertEquals("FLOOR", bot.getMap().getKarte()[0][1].getInhalt());
    }

    @Test
    public void positionBleibtWennLevelFuenfNichtsMehrZuErkundenHat() throws IOException {
        Bot bot = spielen("5 3 5 1 2 1",
            zug("OK", "FLOOR", "WALL", "WALL"),
            zug("OK", "FLOOR", "WALL", "WALL"));
        // With walls to the east and west, level 5 answers POSITION, which moves nothing.
        assertEquals("POSITION, POSITION", befehle);
        assertEquals(2, bot.getxPos());
    }

    @Test
    public void kickenZumErstenNachbarnOhneWandUndZiel() throws IOException {
        // One turn at (2,2): north is a wall and east a finish, so the first neighbour in north,
        // east, south, west order that is neither is south.
        Bot bot = spielen("5 5 1 1 2 2", String.join("\n", "OK", "FLOOR", "WALL", "FINISH 2 0", "FLOOR", "FLOOR"));
        assertEquals("kick south", bot.kicken());
        // When every neighbour is a wall or a finish, kicken answers position.
        bot = spielen("5 5 1 1 2 2", String.join("\n", "OK", "FLOOR", "WALL", "FINISH 2 0", "WALL", "FINISH 1 0"));
        assertEquals("position", bot.kicken());
    }
}
