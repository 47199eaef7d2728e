/*
 * Paints one player's status bar: win count, index, name, speed, cash and trip, over a bar whose
 * filled width tracks cash. GameApplet makes one per player and reuses its colour for owned route
 * labels.
 */
import ralsavo.Game;
import ralsavo.Item;
import ralsavo.Player;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class DrawnPlayer extends Canvas
{
    private static final int 
	D_WIDTH = 250,
	D_HEIGHT = 30;

    private Color d_color;
    private int d_winquan;
    private Player d_pl;

    public DrawnPlayer(Player pl, int i, int sum)
    {
	setSize(D_WIDTH, D_HEIGHT);
	// Hues are spread evenly by player position, so with 4 players they are 0, 0.25, 0.5 and 0.75.
	float hue = (float) i / sum;
	d_color = Color.getHSBColor(hue, 0.5f, 1.0f);
	setBackground(Color.white);
	d_winquan = 0;
	d_pl = pl;
    }

    public void noteWin()
    {
	++d_winquan;
    }

    public Color getColor() { return d_color; }

    public void paint(Graphics g)
    {
	// erase the existing
	//
	g.setColor(Color.white);
	g.fillRect(0, 0, D_WIDTH, D_HEIGHT);

	// draw the coloured blob
	//
	int n = D_WIDTH * d_pl.getCash() / Game.WINNING_CASH;
	g.setColor(d_color);
	g.fillRect(0, 0, n, D_HEIGHT);
	g.setColor(Color.black);
	g.drawString(String.valueOf(d_winquan), 5, 12);
	g.drawString("#" + d_pl.getIndex() + " "
		+ d_pl.getName()
		+ (d_pl.isFast() ? " fast" : " slow")
		+ " $" + d_pl.getCash(), 30, 12);
	String str = d_pl.getOrigin().getName();
	Item dest = d_pl.getDestination();
	if (dest != null)
	    str += "->" + dest.getName();
	g.drawString(str, 30, 24);
    }
}
