/*
 * Holds a maze as a grid of Feld cells indexed [x][y] whose edges wrap in both directions. erkunde
 * writes one observation into five cells, and erstelleZahlenkarte turns the grid into step counts
 * from a start. geheZu reads those counts backwards to find the first move toward a target.
 */
package de.fenvovel.vitmaze.players;

public class Karte {
    Feld[][] karte;
    int sizeX;
    int sizeY;


    /**
     * Every position gets its own Feld carrying its coordinates, so the grid is fully filled
     * unless setKarte replaces it.
     */
    public Karte(int sizeX, int sizeY) {
        this.karte = new Feld[sizeX][sizeY];
        for (int i = 0; i < sizeX; i++) {
            for (int y = 0; y < sizeY; y++) {
                karte[i][y] = new Feld(i, y);
            }
        }

        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public Feld[][] getKarte() {
        return karte;
    }

    public void setKarte(Feld[][] karte) {
        this.karte = karte;
    }

    public int getSizeX() {
        return this.sizeX;
    }

    public int getSizeY() {
        return this.sizeY;
    }

    /**
     * Adding the size before % keeps the index non-negative, so with sizeY 5 the cell north of y 0
     * is at y 4; north is the smaller y.
     */
    public Feld getNordFeld(int x, int y) {
        return karte[x][(y - 1 + sizeY) % sizeY];
    }

    public Feld getSuedFeld(int x, int y) {
        return karte[x][(y + 1 + sizeY) % sizeY];
    }

    public Feld getOstFeld(int x, int y) {
        return karte[(x + 1 + sizeX) % sizeX][y];
    }

    public Feld getWestFeld(int x, int y) {
        return karte[(x - 1 + sizeX) % sizeX][y];

    }

    /**
     * The current cell is written first, then N, E, S, W; on a map one cell wide or high a
     * neighbour is the same cell as another, and the later write wins.
     */
    public void erkunde(int xPos, int yPos, String currentCellStatus, String northCellStatus, String eastCellStatus,
                        String southCellStatus, String westCellStatus) {
        this.karte[xPos][yPos].setInhalt(currentCellStatus);
        this.getNordFeld(xPos, yPos).setInhalt(northCellStatus);
        this.getOstFeld(xPos, yPos).setInhalt(eastCellStatus);
        this.getSuedFeld(xPos, yPos).setInhalt(southCellStatus);
        this.getWestFeld(xPos, yPos).setInhalt(westCellStatus);
    }

    /**
     * Relaxes distances in full sweeps until a sweep changes nothing. Cells start at 100000 and
     * the start at 0, and cells containing WALL or "#" are never updated. Example: an open cell
     * whose lowest neighbour holds 3 gets 4.
     */
    public int[][] erstelleZahlenkarte(int xPos, int yPos) {
        int hilfe;
        int[][] zahlenkarte = new int[sizeX][sizeY];
        for (int i = 0; i < this.sizeX; i++) {
            for (int y = 0; y < this.sizeY; y++) {
                zahlenkarte[i][y] = 100000;
            }
        }
        zahlenkarte[xPos][yPos] = 0;
        do {
            hilfe = 1; // hilfe wird als Abbruchbedingung genutzt
            for (int i = 0; i < this.sizeX; i++) {
                for (int y = 0; y < this.sizeY; y++) {
                    if (!karte[i][y].getInhalt().contains("WALL") && !karte[i][y].getInhalt().contains("#")) {
                        int abstand = zahlenkarte[i][(y - 1 + sizeY) % sizeY];
                        if (zahlenkarte[(i + 1 + sizeX) % sizeX][y] < abstand) {
                            abstand = zahlenkarte[(i + 1 + sizeX) % sizeX][y];
                        }
                        if (zahlenkarte[i][(y + 1 + sizeY) % sizeY] < abstand) {
                            abstand = zahlenkarte[i][(y + 1 + sizeY) % sizeY];
                        }
                        if (zahlenkarte[(i - 1 + sizeX) % sizeX][y] < abstand) {
                            abstand = zahlenkarte[(i - 1 + sizeX) % sizeX][y];
                        }
                        // A cell whose neighbours are all at 100000 would get 100001, which the >
                        // test rejects, so unreached cells stay at 100000 and the loop still ends.
                        abstand++;
                        if (zahlenkarte[i][y] > abstand) {
                            zahlenkarte[i][y] = abstand;
                            hilfe = 0;
                        }
                    }
                }
            }
        } while (hilfe == 0);
        return zahlenkarte;
    }

    /**
     * Walks backwards from the target along falling distances until a neighbour with distance 0,
     * the start, is found, then returns that first move. The neighbour order N, E, S, W around
     * each cell breaks ties. The target may itself be "#", since only its neighbours need
     * distances. Returns " " when no neighbour is lower, as for a target that cannot be reached.
     */
    public String geheZu(int xPos, int yPos, int xZiel, int yZiel) {
        String richtung = " ";
        int[][] zahlenkarte = erstelleZahlenkarte(xPos, yPos);
        int xHelp = 0;
        int yHelp = 0;
        if (xPos == xZiel && yPos == yZiel) {
            return "POSITION";
        }
        int zahl = zahlenkarte[xZiel][yZiel];

        // The letter is the reverse of the neighbour's side. Example: start (2,2), target (2,4):
        // (2,3) holds 1, giving "s" and a call on (2,3); its north (2,2) holds 0, so "s" is
        // returned.
        if (zahlenkarte[xZiel][(yZiel - 1 + sizeY) % sizeY] < zahl) {
            zahl = zahlenkarte[xZiel][(yZiel - 1 + sizeY) % sizeY];
            xHelp = xZiel;
            yHelp = (yZiel - 1 + sizeY) % sizeY;
            richtung = "s";
        } else if (zahlenkarte[(xZiel + 1 + sizeX) % sizeX][yZiel] < zahl) {
            zahl = zahlenkarte[(xZiel + 1 + sizeX) % sizeX][yZiel];
            xHelp = (xZiel + 1 + sizeX) % sizeX;
            yHelp = yZiel;
            richtung = "w";
        } else if (zahlenkarte[xZiel][(yZiel + 1 + sizeY) % sizeY] < zahl) {
            zahl = zahlenkarte[xZiel][(yZiel + 1 + sizeY) % sizeY];
            xHelp = xZiel;
            yHelp = (yZiel + 1 + sizeY) % sizeY;
            richtung = "n";
        } else if (zahlenkarte[(xZiel - 1 + sizeX) % sizeX][yZiel] < zahl) {
            zahl = zahlenkarte[(xZiel - 1 + sizeX) % sizeX][yZiel];
            xHelp = (xZiel - 1 + sizeX) % sizeX;
            yHelp = yZiel;
            richtung = "e";
        }

        // zahl 0 means the neighbour found is the start, so richtung is the first move; each call
        // moves one step closer, so the recursion depth equals the path length.
        if (zahl == 0 || richtung.equals(" ")) {
            return richtung;
        }
        return geheZu(xPos, yPos, xHelp, yHelp);
    }
}
