package de.fenvovel.vitmaze.players;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Start of the bot: plays one game over standard input and output. The game server that sends
 * the lines is a host program and not part of this project; a user can type them instead.
 * First line: "sizeX sizeY level player x y"; then each turn the answer to the last command and
 * the statuses of the own cell and of the cells north, east, south and west of it.
 */
public class Main {

    public static void main(String[] args) throws IOException {
        spielen(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /**
     * Plays until the input ends, one command line a turn, and returns the bot.
     */
    public static Bot spielen(BufferedReader ein, PrintStream aus) throws IOException {
        String[] start = ein.readLine().trim().split("\\s+");
        int sizeX = Integer.parseInt(start[0]);
        int sizeY = Integer.parseInt(start[1]);
        Bot bot = new Bot(new Karte(sizeX, sizeY), sizeX, sizeY);
        bot.setLevel(Integer.parseInt(start[2]));
        bot.setPlayerId(Integer.parseInt(start[3]));
        bot.setxPos(Integer.parseInt(start[4]));
        bot.setyPos(Integer.parseInt(start[5]));

        String[] zeilen = new String[6];
        while (true) {
            for (int i = 0; i < zeilen.length; i++) {
                zeilen[i] = ein.readLine();
                if (zeilen[i] == null) {
                    return bot;
                }
            }
            // Only a move or take the server answered with OK counts.
            if (zeilen[0].startsWith("OK")) {
                bot.setxPos((bot.getxPos() + bot.getDeltaX() + sizeX) % sizeX);
                bot.setyPos((bot.getyPos() + bot.getDeltaY() + sizeY) % sizeY);
                bot.setAntrag(bot.getAntrag() + bot.getDeltaAntrag());
            }
            bot.setDeltaX(0);
            bot.setDeltaY(0);
            bot.setDeltaAntrag(0);
            bot.setLastActionResult(zeilen[0]);
            bot.setCurrentCellStatus(zeilen[1]);
            bot.setNorthCellStatus(zeilen[2]);
            bot.setEastCellStatus(zeilen[3]);
            bot.setSouthCellStatus(zeilen[4]);
            bot.setWestCellStatus(zeilen[5]);
            bot.getMap().erkunde(bot.getxPos(), bot.getyPos(), zeilen[1], zeilen[2], zeilen[3], zeilen[4], zeilen[5]);
            aus.println(befehl(bot));
            aus.flush();
        }
    }

    private static String befehl(Bot bot) {
        switch (bot.getLevel()) {
            case 1:
                return bot.levelEins();
            case 4:
                return bot.levelVier();
            case 5:
                return bot.levelFuenf();
            default:
                // Levels 2 and 3; level 3 has no method of its own.
                return bot.levelZwei();
        }
    }
}
