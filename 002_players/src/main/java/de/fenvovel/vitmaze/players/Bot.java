/*
 * Picks the next command for a maze player from what it currently sees and from a Karte map it
 * keeps. The caller writes the position and the five cell statuses through the setters, then calls
 * one of the level methods, which each return a command string. Each level method checks in a
 * fixed order: first whether to finish or take something on the current cell, then whether a
 * wanted cell is already known in the map, and otherwise it explores. Movement goes through
 * zuZielGehen, which asks the map for the first step of a shortest path and records that step in
 * deltaX or deltaY.
 */
package de.fenvovel.vitmaze.players;

public class Bot {

    private int level;
    private int xPos;
    private int yPos;
    private int playerId;
    private int sizeX;
    private int sizeY;
    private int sheetCount;

    /**
     * currentCellStatus must be set before any level method is called, and lastActionResult before
     * levelFuenf, as both are read without a null check.
     */
    private String lastActionResult;
    private String currentCellStatus;
    private String northCellStatus;
    private String eastCellStatus;
    private String southCellStatus;
    private String westCellStatus;

    /**
     * Last step taken: gehNord and gehSued write only deltaY, gehOst and gehWest only deltaX, so
     * the other axis keeps its earlier value.
     */
    private int deltaX = 0;
    private int deltaY = 0;

    /**
     * antrag counts own forms taken in levelZwei and levelVier, and every search looks for form
     * antrag + 1; levelFuenf counts its takes in deltaAntrag instead and leaves antrag unchanged.
     */
    private int deltaAntrag = 0;
    private int antrag = 0;

    private Karte map;

    /**
     * Remembered form target for levelVier and levelFuenf; the starting text holds no FORM entry,
     * so the remembered-target branch stays skipped until antragSuchen has filled these in.
     */
    private String zielAntragInhalt = "Hallo";
    private int antragZielx = -1;
    private int antragZiely = -1;

    /**
     * map is kept as the very object passed in until neueMap replaces the field; sizeX and sizeY
     * must fit its dimensions, since neueMap indexes the old map up to them.
     */
    public Bot(Karte map, int sizeX, int sizeY) {
        this.map = map;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public int getAntrag() {
        return antrag;
    }

    public void setAntrag(int antrag) {
        this.antrag = antrag;
    }

    public int getDeltaAntrag() {
        return deltaAntrag;
    }

    public void setDeltaAntrag(int deltaAntrag) {
        this.deltaAntrag = deltaAntrag;
    }

    public int getSheetCount() {
        return sheetCount;
    }

    public void setSheetCount(int sheetCount) {
        this.sheetCount = sheetCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getLastActionResult() {
        return lastActionResult;
    }

    public void setLastActionResult(String lastActionResult) {
        this.lastActionResult = lastActionResult;
    }

    public String getCurrentCellStatus() {
        return currentCellStatus;
    }

    public void setCurrentCellStatus(String currentCellStatus) {
        this.currentCellStatus = currentCellStatus;
    }

    public String getNorthCellStatus() {
        return northCellStatus;
    }

    public void setNorthCellStatus(String northCellStatus) {
        this.northCellStatus = northCellStatus;
    }

    public String getEastCellStatus() {
        return eastCellStatus;
    }

    public void setEastCellStatus(String eastCellStatus) {
        this.eastCellStatus = eastCellStatus;
    }

    public String getSouthCellStatus() {
        return southCellStatus;
    }

    public void setSouthCellStatus(String southCellStatus) {
        this.southCellStatus = southCellStatus;
    }

    public String getWestCellStatus() {
        return westCellStatus;
    }

    public void setWestCellStatus(String westCellStatus) {
        this.westCellStatus = westCellStatus;
    }


    public int getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(int deltaY) {
        this.deltaY = deltaY;
    }

    public String gehNord() {
        deltaY = -1;

        return "go north";
    }

    public String gehSued() {
        deltaY = 1;
        return "go south";
    }

    public String gehOst() {
        deltaX = 1;
        return "go east";
    }

    public String gehWest() {
        deltaX = -1;
        return "go west";

    }

    public Karte getMap() {
        return map;
    }

    /**
     * Finishes on a cell holding this player's FINISH, otherwise walks to the last such cell found
     * in the map, otherwise explores; forms play no part here.
     */
    public String levelEins() {
        if (currentCellStatus.contains("FINISH " + playerId)) {
            return "FINISH";
        }
        if (this.sbSuchen() != null) {
            Feld sbZiel = this.sbSuchen();
            return this.zuZielGehen(sbZiel.getxKoord(), sbZiel.getyKoord());
        }
        return kartographieren();
    }

    public String levelZwei() {
        // A take is counted at once, without looking at lastActionResult, so the next call already
        // searches for the form after it. Example: player 3 with antrag 0 on a cell holding "FORM
        // 3 1" gets TAKE, and antrag becomes 1.
        if (currentCellStatus.contains("FORM " + playerId + " " + (antrag + 1))) {
            antrag++;
            return "TAKE";
        }
        if (this.antragSuchen() != null) {
            Feld antragZiel = this.antragSuchen();
            return this.zuZielGehen(antragZiel.getxKoord(), antragZiel.getyKoord());
        }
        // The FINISH must carry the count of forms taken, e.g. "FINISH 3 2" for player 3 after two
        // forms; a known finish without that count leads to more exploring.
        if (currentCellStatus.contains("FINISH " + playerId + " " + antrag)) {
            return "FINISH";
        }
        if (this.sbSuchen() != null) {
            Feld sbZiel = this.sbSuchen();
            if (sbZiel.getInhalt().contains("FINISH " + playerId + " " + antrag)) {
                return this.zuZielGehen(sbZiel.getxKoord(), sbZiel.getyKoord());
            }
            return kartographieren();
        }
        return kartographieren();
    }

    public String levelVier() {
        if (currentCellStatus.contains("FORM " + playerId + " " + (antrag + 1))) {
            antrag++;
            return "TAKE";
        }
        // Content and coordinates of the target are stored, so the bot keeps walking there even
        // after the form stops showing up in the map.
        if (this.antragSuchen() != null) {
            zielAntragInhalt = this.antragSuchen().getInhalt();
            antragZielx = this.antragSuchen().getxKoord();
            antragZiely = this.antragSuchen().getyKoord();
            return this.zuZielGehen(antragZielx, antragZiely);
        }
        // Reached only when antragSuchen finds nothing, yet the remembered target still names the
        // wanted form.
        if (zielAntragInhalt.contains("FORM " + playerId + " " + (antrag + 1))) {

            if (xPos != antragZielx || yPos != antragZiely) {
                return this.zuZielGehen(antragZielx, antragZiely);
            } else {
                zielAntragInhalt = "HALLO";
                map = this.neueMap(this.map);
                this.getMap().erkunde(this.getxPos(), this.getyPos(), this.getCurrentCellStatus(),
                    this.getNorthCellStatus(), this.getEastCellStatus(), this.getSouthCellStatus(),
                    this.getWestCellStatus());
                return kartographieren();
            }
        }
        if (currentCellStatus.contains("FINISH " + playerId + " " + antrag)) {
            return "FINISH";
        }
        if (this.sbSuchen() != null) {
            Feld sbZiel = this.sbSuchen();
            if (sbZiel.getInhalt().contains("FINISH " + playerId + " " + antrag)) {
                return this.zuZielGehen(sbZiel.getxKoord(), sbZiel.getyKoord());
            }
        }
        // Cells containing "#" keep distance 100000, so a "#" result means no cell with a shorter
        // distance qualified; the map is then rebuilt and exploring restarts from the current
        // view.
        if (this.nächsterUnerkundeterNachbar().getInhalt().contains("#")) {
            map = this.neueMap(this.map);
            this.getMap().erkunde(this.getxPos(), this.getyPos(), this.getCurrentCellStatus(),
                this.getNorthCellStatus(), this.getEastCellStatus(), this.getSouthCellStatus(),
                this.getWestCellStatus());
            return kartographieren();
        }
        return kartographieren();
    }

    public String levelFuenf() {
        // A result containing "OK SHEET" is answered with POSITION, and a SHEET on the current
        // cell is taken before any form is considered.
        if (this.getLastActionResult().contains("OK SHEET")) {
            return "POSITION";
        }
        if (this.currentCellStatus.contains("SHEET")) {
            return "TAKE";
        }

        // This level raises deltaAntrag, not antrag, so the form searched for and the FINISH count
        // still use antrag + 1 and antrag.
        if (this.currentCellStatus.contains("FORM " + playerId + " " + (antrag + 1))) {
            this.setDeltaAntrag(this.getDeltaAntrag() + 1);
            return "TAKE";
        }
        if (this.antragSuchen() != null) {
            zielAntragInhalt = this.antragSuchen().getInhalt();
            antragZielx = this.antragSuchen().getxKoord();
            antragZiely = this.antragSuchen().getyKoord();
            return this.zuZielGehen(antragZielx, antragZiely);
        }
        if (zielAntragInhalt.contains("FORM " + playerId + " " + (antrag + 1))) {

            if (xPos != antragZielx || yPos != antragZiely) {
                return this.zuZielGehen(antragZielx, antragZiely);
            } else {
                zielAntragInhalt = "HALLO";
                map = this.neueMap(this.map);
                this.getMap().erkunde(this.getxPos(), this.getyPos(), this.getCurrentCellStatus(),
                    this.getNorthCellStatus(), this.getEastCellStatus(), this.getSouthCellStatus(),
                    this.getWestCellStatus());
                return kartographieren();
            }
        }

        if (this.currentCellStatus.contains("FINISH " + playerId + " " + antrag)) {
            return "FINISH";
        }
        if (this.sbSuchen() != null) {
            Feld sbZiel = this.sbSuchen();
            if (sbZiel.getInhalt().contains("FINISH " + playerId + " " + antrag)) {
                return this.zuZielGehen(sbZiel.getxKoord(), sbZiel.getyKoord());
            }
        }

        // When no frontier cell qualifies but sheetSuchen returns a cell without "#", the bot
        // walks to that sheet instead of rebuilding the map.
        if (this.nächsterUnerkundeterNachbar().getInhalt().contains("#")
            && !this.sheetSuchen().getInhalt().contains("#")) {
            Feld sheet = this.sheetSuchen();
            return this.zuZielGehen(sheet.getxKoord(), sheet.getyKoord());
        }
        if (this.nächsterUnerkundeterNachbar().getInhalt().contains("#")) {
            map = this.neueMap(this.map);
            this.getMap().erkunde(this.getxPos(), this.getyPos(), this.getCurrentCellStatus(),
                this.getNorthCellStatus(), this.getEastCellStatus(), this.getSouthCellStatus(),
                this.getWestCellStatus());
            return kartographieren();
        }
        return kartographieren();
    }

    public String kartographieren() {
        // Once the bot stands on the chosen cell, geheZu returns "POSITION", and zuZielGehen
        // passes POSITION on.
        Feld zielfeld = this.nächsterUnerkundeterNachbar();
        return this.zuZielGehen(zielfeld.getxKoord(), zielfeld.getyKoord());

    }

    /**
     * True when any of the four wrapping neighbours of (x, y) holds exactly "#"; equals is used,
     * so content that merely contains "#" does not count.
     */
    public boolean unerkundeteNachbarn(int x, int y) {

        if (this.getMap().getNordFeld(x, y).getInhalt().equals("#")) {
            return true;
        } else if (this.getMap().getSuedFeld(x, y).getInhalt().equals("#")) {
            return true;
        } else if (this.getMap().getOstFeld(x, y).getInhalt().equals("#")) {
            return true;
        } else if (this.getMap().getWestFeld(x, y).getInhalt().equals("#")) {
            return true;
        }

        return false;
    }

    public Feld nächsterUnerkundeterNachbar() {
        // Looks for the closest non-WALL cell from the current position that has such a neighbour;
        // strict < keeps the first cell in x-then-y order on ties. Starting at 100001 lets even a
        // cell left at 100000 be picked, and with no match a new Feld(1, 1) outside the map is
        // returned.
        int zahlenkarte[][] = this.getMap().erstelleZahlenkarte(xPos, yPos);
        int minWert = 100001;
        Feld ergebnis = new Feld(1, 1);
        for (int i = 0; i < zahlenkarte.length; i++) {
            for (int j = 0; j < zahlenkarte[i].length; j++) {
                if (zahlenkarte[i][j] < minWert && !this.getMap().getKarte()[i][j].getInhalt().contains("WALL")
                    && unerkundeteNachbarn(i, j)) {
                    minWert = zahlenkarte[i][j];

                    ergebnis = this.getMap().getKarte()[i][j];

                }

            }
        }
        return ergebnis;
    }

    public Feld sbSuchen() {
        // Returns the last matching cell in x-then-y scan order, or null when the map holds none.
        Feld erg = null;

        for (int i = 0; i < this.getMap().getKarte().length; i++) {
            for (int j = 0; j < this.getMap().getKarte()[i].length; j++) {
                if (this.getMap().getKarte()[i][j].getInhalt().contains("FINISH " + this.playerId)) {
                    erg = this.getMap().getKarte()[i][j];
                }
            }
        }
        return erg;
    }

    public Feld antragSuchen() {
        // Like sbSuchen, gives the last cell in scan order holding this player's form antrag + 1,
        // or null.
        Feld erg = null;

        for (int i = 0; i < this.getMap().getKarte().length; i++) {
            for (int j = 0; j < this.getMap().getKarte()[i].length; j++) {
                if (this.getMap().getKarte()[i][j].getInhalt()
                    .contains("FORM " + this.playerId + " " + (antrag + 1))) {
                    erg = this.getMap().getKarte()[i][j];
                }
            }
        }
        return erg;

    }

    public String zuZielGehen(int xZiel, int yZiel) {
        // geheZu answers n, w, s or e for a first step; "POSITION" (already there) and " " (no
        // lower neighbour) fall to default, so the bot answers POSITION and no delta is changed.
        switch (this.getMap().geheZu(this.getxPos(), this.getyPos(), xZiel, yZiel)) {
            case "n":
                return this.gehNord();
            case "w":
                return this.gehWest();
            case "s":
                return gehSued();
            case "e":
                return this.gehOst();
            default:
                break;
        }
        return "POSITION";
    }

    /**
     * Copies over only cells whose content holds WALL, this player's FORM or this player's FINISH;
     * every other cell keeps what a new Karte gives it, so all other knowledge is dropped.
     */
    public Karte neueMap(Karte karteAlt) {
        Karte karteNeu = new Karte(sizeX, sizeY);
        for (int i = 0; i < sizeX; i++) {
            for (int y = 0; y < sizeY; y++) {
                if (karteAlt.getKarte()[i][y].getInhalt().contains("WALL")) {
                    karteNeu.getKarte()[i][y].setInhalt(karteAlt.getKarte()[i][y].getInhalt());
                }
                if (karteAlt.getKarte()[i][y].getInhalt().contains("FORM " + playerId)) {
                    karteNeu.getKarte()[i][y].setInhalt(karteAlt.getKarte()[i][y].getInhalt());
                }
                if (karteAlt.getKarte()[i][y].getInhalt().contains("FINISH " + playerId)) {
                    karteNeu.getKarte()[i][y].setInhalt(karteAlt.getKarte()[i][y].getInhalt());
                }
            }
        }
        return karteNeu;
    }

    /**
     * Returns the first neighbour in N, E, S, W order whose status has neither WALL nor FINISH,
     * and "position" in lower case when all four are ruled out.
     */
    public String kicken() {
        if (!this.getNorthCellStatus().contains("WALL") && !this.getNorthCellStatus().contains("FINISH")) {
            return "kick north";
        } else if (!this.getEastCellStatus().contains("WALL") && !this.getEastCellStatus().contains("FINISH")) {
            return "kick east";
        } else if (!this.getSouthCellStatus().contains("WALL") && !this.getSouthCellStatus().contains("FINISH")) {
            return "kick south";
        } else if (!this.getWestCellStatus().contains("WALL") && !this.getWestCellStatus().contains("FINISH")) {
            return "kick west";
        } else {
            return "position";
        }
    }

    public Feld sheetSuchen() {

        int zahlenkarte[][] = this.getMap().erstelleZahlenkarte(xPos, yPos);
        int minWert = 100001;
        Feld ergebnis = new Feld(1, 1);
        for (int i = 0; i < zahlenkarte.length; i++) {
            for (int j = 0; j < zahlenkarte[i].length; j++) {
                if (zahlenkarte[i][j] < minWert && this.getMap().getKarte()[i][j].getInhalt().contains("SHEET")) {
                    minWert = zahlenkarte[i][j];

                    ergebnis = this.getMap().getKarte()[i][j];

                }

            }
        }
        return ergebnis;

    }
}
