/*
 * Draws a Board as a map of routes between junction positions, with a legend strip on the left.
 * The constructor measures the junctions once, which fixes the canvas size and the d_xmin/d_ymin
 * offsets that all later coordinates subtract. Each paint draws every route in a colour pair with
 * its legend row, then the divider and the termini, while JuncPair groups segments that join the
 * same two junctions so repeats are fanned out sideways.
 */
import ralsavo.Board;
import ralsavo.Junction;
import ralsavo.Route;
import ralsavo.Segment;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

public class DrawnBoard extends Canvas
{
    private static final int 
	D_LEFT_EDGE = 140,
	D_MARGIN = 50,
	D_SCALE = 5;

    private static final Color D_COLORS[] = {
	Color.red,
	Color.blue,
	Color.green,
	Color.orange,
	new Color(0x885500),
	Color.lightGray,
	Color.yellow
    };

    private Board d_board;
    private int d_xmin;
    private int d_ymin;
    private Vector d_pairs;

    public DrawnBoard(Board board)
    {
	d_board = board;
	m_doCoordinates();
	setBackground(Color.white);
	Font f = new Font("DialogInput", Font.PLAIN, 10);
	setFont(f);
    }

    private void m_doCoordinates()
    {
	int jcount = d_board.getJunctionQuan();
	d_xmin = Integer.MAX_VALUE;
	int xmax = Integer.MIN_VALUE;
	d_ymin = Integer.MAX_VALUE;
	int ymax = Integer.MIN_VALUE;
	for (int i = 0; i < jcount; ++i) {
	    Junction jun = d_board.getJunction(i);
	    int x = jun.getPX();
	    if (d_xmin > x) d_xmin = x;
	    if (xmax < x) xmax = x;
	    int y = jun.getPY();
	    if (d_ymin > y) d_ymin = y;
	    if (ymax < y) ymax = y;
	}
	// Scale the bounding box, pad it by D_MARGIN, and add D_LEFT_EDGE on the left for the legend.
	// For example, junction x from 10 to 100 gives d_xmin -140 and xmax 550, so the leftmost
	// junction lands at x 190 and the canvas is 690 wide.
	d_xmin = D_SCALE * d_xmin - D_MARGIN - D_LEFT_EDGE;
	xmax = D_SCALE * xmax + D_MARGIN;
	d_ymin = D_SCALE * d_ymin - D_MARGIN;
	ymax = D_SCALE * ymax + D_MARGIN;

	setSize(xmax - d_xmin, ymax - d_ymin);
    }

    public void paint(Graphics g)
    {
	// This is rebuilt on every paint, so each JuncPair's draw count starts at zero and repeated
	// paints don't push lines further out.
	d_pairs = new Vector(100, 100);
	int k = 0;
	int l = 0;

	int rcount = d_board.getRouteQuan();

	// draw the routes first.
	//
	for (int i = 0; i < rcount; ++i) {
	    Route route = d_board.getRoute(i);
	    m_drawRoute(g, route, k, l);

	    // draw the route legend.
	    //
	    m_drawLegend(g, route, i, k, l);

	    // k steps through D_COLORS for the line colour, and l, the dot colour, moves on only when
	    // k wraps, giving 49 pairs. Route 7 gets a red line with blue dots.
	    ++k;
	    if (k >= D_COLORS.length) {
		k = 0;
		++l;
		if (l >= D_COLORS.length) l = 0;
	    }
	}

	// route legend frame.
	//
	g.setColor(Color.black);
	g.drawLine(D_LEFT_EDGE, D_MARGIN, D_LEFT_EDGE, 
		getSize().height - D_MARGIN);

	// then this for the junctions.
	//
	int jcount = d_board.getJunctionQuan();

	for (int i = 0; i < jcount; ++i) {
	    Junction junc = d_board.getJunction(i);
	    m_drawJunction(g, junc);
	}
    }

    private void m_drawRoute(Graphics g, Route route, int k, int l)
    {
	int scount = route.getSegmentQuan();
	for (int i = 0; i < scount; ++i) {
	    Segment se = route.getSegment(i);
	    JuncPair jp = new JuncPair(se);
	    int j = d_pairs.indexOf(jp);
	    if (j < 0) d_pairs.addElement(jp);
	    else {
		jp = (JuncPair) d_pairs.elementAt(j);
	    }
	    jp.draw(g, se.getLength(), k, l);
	}
    }

    private void m_drawLegend(Graphics g, Route route, int i, int k, int l)
    {
	// Rows are 40 pixels apart starting at 70, so route 0 has its name at y 65, its colour line at
	// 70 and its price at 85.
	int y = i * (D_SCALE * 8) + D_MARGIN + 4 * D_SCALE;

	g.setColor(Color.black);
	g.drawString(route.getName(), 2 * D_SCALE, y - D_SCALE);
	g.drawString("$" + route.getPrice(), D_SCALE * 12, y + 3 * D_SCALE);

	g.setColor(D_COLORS[k]);
	g.drawLine(2 * D_SCALE, y, D_LEFT_EDGE - 10, y);

	g.setColor(D_COLORS[l]);
	for (int x = 4 * D_SCALE; x < D_LEFT_EDGE - 10; x += 4 * D_SCALE)
	    g.drawOval(x - (D_SCALE >> 1), y - (D_SCALE >> 1), D_SCALE, D_SCALE);
    }

    private void m_drawJunction(Graphics g, Junction junc)
    {
	if (!junc.isTerminus()) return;

	int x = D_SCALE * junc.getPX();
	int y = D_SCALE * junc.getPY();
	x -= d_xmin;
	y -= d_ymin;

	g.fillOval(x - ((D_SCALE + 1) >> 1), y - ((D_SCALE + 1) >> 1), D_SCALE + 2, D_SCALE + 2);
	g.drawString(junc.getName(), x - 4 * D_SCALE, y - D_SCALE);
    }
    
    // class to assess the direction and check for multiple
    // segments between the same pair of junctions.
    //
    private class JuncPair
    {
	public int jx1, jx2;
	public int x1, y1;
	public int x2, y2;
	public int tx, ty;
	private int drawcount;

	// set up class, precomputing what we can.
	//
	public JuncPair(Segment se)
	{
	    Junction jx1 = se.getAjunc();
	    Junction jx2 = se.getBjunc();
	    Junction tmp;

	    // put them, as canonical index pairs, in order.
	    //
	    this.jx1 = jx1.getIndex();
	    this.jx2 = jx2.getIndex();
	    // Swapping so the lower index comes first makes A-B and B-A segments compare equal and
	    // share the same start point and shift direction.
	    if (this.jx1 > this.jx2) {
		tmp = jx1;
		jx1 = jx2;
		jx2 = tmp;
	    }
	    this.jx1 = jx1.getIndex();
	    this.jx2 = jx2.getIndex();

	    // get the actual coordinates.
	    //
	    x1 = jx1.getPX() * D_SCALE;
	    x2 = jx2.getPX() * D_SCALE;
	    y1 = jx1.getPY() * D_SCALE;
	    y2 = jx2.getPY() * D_SCALE;
	    x1 -= d_xmin;
	    x2 -= d_xmin;
	    y1 -= d_ymin;
	    y2 -= d_ymin;

	    // get the shift vector.
	    //
	    tx = y1 - y2;
	    ty = x2 - x1;
	    double f1 = Math.sqrt(tx * tx + ty * ty);
	    f1 = 6.0 / f1;
	    tx = (int) (f1 * tx);
	    ty = (int) (f1 * ty);

	    drawcount = 0;
	}

	public boolean equals(Object ob)
	{
	    if (!(ob instanceof JuncPair)) return false;
	    JuncPair jp = (JuncPair) ob;
	    if (jp.jx1 != jx1 || jp.jx2 != jx2) return false;
	    return true;
	}

	public void draw(Graphics g, int segcount, int k, int l)
	{
	    // The offset grows and alternates with the draw count: 0 gives none, 1 gives +1 shift, 2
	    // gives -1 and 3 gives +2, so parallel routes fan out on both sides.
	    int dx = tx * ((drawcount + 1) >> 1);
	    int dy = ty * ((drawcount + 1) >> 1);
	    if ((drawcount & 1) == 0) {
		dx = - dx;
		dy = - dy;
	    }

	    int j1x = x1 + dx;
	    int j2x = x2 + dx;
	    int j1y = y1 + dy;
	    int j2y = y2 + dy;
	    // Split the shifted path into segcount pieces with a dot at each joint. Both ends stay on
	    // the unshifted junction points.
	    int ax = j1x + (j2x - j1x) / segcount;
	    int ay = j1y + (j2y - j1y) / segcount; 

	    g.setColor(D_COLORS[k]);
	    g.drawLine(x1, y1, ax, ay);
	    g.setColor(D_COLORS[l]);
	    g.drawOval(ax - (D_SCALE >> 1), ay - (D_SCALE >> 1), D_SCALE, D_SCALE);
	    int cx = ax;
	    int cy = ay;
	    for (int i = segcount - 1; i > 1; --i) {
		// Each step divides what is left by the pieces still to go, which spreads the integer
		// rounding. With segcount 3 from 0 to 30, the joints fall at 10 and 20.
		ax = cx + (j2x - cx) / i;
		ay = cy + (j2y - cy) / i;
		g.setColor(D_COLORS[k]);
		g.drawLine(cx, cy, ax, ay);
		g.setColor(D_COLORS[l]);
		g.drawOval(ax - (D_SCALE >> 1), ay - (D_SCALE >> 1), D_SCALE, D_SCALE);
		cx = ax;
		cy = ay;
	    }
	    g.setColor(D_COLORS[k]);
	    g.drawLine(cx, cy, x2, y2);
	    g.setColor(D_COLORS[l]);
	    g.drawOval(x2 - (D_SCALE >> 1), y2 - (D_SCALE >> 1), D_SCALE, D_SCALE);
	    ++drawcount;
	}
    }
}
