package ralsavo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Board defines the layout of the map, namely the junctions, 
 * routes, segments, and payoffs between junctions.
 * The board is immutable.
 */
public class Board {
	/**
	 * Immutable after loadBoard returns; on any load error all of these are cleared back to null
	 * and zero.
	 */
	private Junction[] d_junctions;
	private Route[] d_routes;
	private Segment[] d_segments;
	private int d_totalPopul;
	/**
	 * Symmetric matrix over terminus indices only, with a zero diagonal.
	 */
	private int[][] d_payoffs;

	private void m_clear() 
	{
		d_junctions=null;
		d_routes=null;
		d_segments=null;
		d_totalPopul=0;
		d_payoffs=null;
	}

	public Board() {
		m_clear();
	}

	/**
	 * Get the number of junctions on the board.*/
	public int getJunctionQuan() {
		return d_junctions.length;
	}
	/**
	 * Get the number of routes on the board.*/
	public int getRouteQuan() {
		return d_routes.length;
	}
	/**
	 * Get the number of segments on the board.*/
	public int getSegmentQuan() {
		return d_segments.length;
	}
	/**
	 * Get the Junction object for the given junction index.
	 * @param index of the junction*/
	public Junction getJunction(int index) {
		return d_junctions[index];
	}
	/**
	 * Get the Route object for the given route index.
	 * @param index of the route*/
	public Route getRoute(int index) {
		return d_routes[index];
	}
	/**
	 * Get the Segment object for the given segment index.
	 * @param index of the segment*/
	public Segment getSegment(int index) {
		return d_segments[index];
	}
	/**
	 * Get the total sum of the popularity of all terminus junctions.*/
	public int getTotalPopularity() {
		return d_totalPopul;
	}
	/**
	 * Get the payoff for two terminus junctions.*/
	public int getPayoff(Junction junc1, Junction junc2) {
		if (junc1.isTerminus() && junc2.isTerminus())
			return d_payoffs[junc1.getIndex()][junc2.getIndex()];
		else
			return 0;
	}

	/**
	 * Load data into a board object from an URL.
	 * @param what is the URL spec of the board file
	 * @return the board object created from the URL; its data is cleared if an error occurred.*/
	public static Board loadBoard(String what) {
		// Never returns null: a failed load gives a Board whose arrays are null, so the count
		// getters would throw.
		Board board=new Board();
		board.d_bb=new BoardBuilder();
		board.m_loadBoard(what);
		// note: d_bb is no longer used
		return board;
	}

	//****** internal temporary statefull data below ********************
	private boolean d_loaderror;
	private int d_linenum; //current line number
	private BufferedReader d_bufread;  //buffered input stream
	private String d_inputline;  //buffer for input lines
	private StringTokenizer d_stok;  //current token parser
	private BoardBuilder d_bb; //building context

	//print current line number to stderr, for use in error reporting
	private void m_printLinenum()
	{
		System.err.print("at line "+d_linenum+": ");
	}

	//read current line, increment linenum
	private String m_readLine()
	{
		String str;
		try {
			str=d_bufread.readLine();
		} catch (IOException e) {
			d_loaderror=true;
			m_printLinenum();
			System.err.println("IO error");
			return null;
		}
		d_linenum++;
		return str;
	}

	//read current line; also read more lines if it ends with a '+'
	//the '+' characters are replaced with the beginning of the next line
	//if an IO error occurs, d_inputline will be set to null
	private void m_readLines()
	{
		String str;
		// Seeding with "+" lets the loop strip one trailing character on the first pass as well,
		// giving an empty buffer.
		d_inputline="+";
		int len=d_inputline.length();
		do {
			d_inputline=d_inputline.substring(0, len-1);
			str=m_readLine();
			if (str==null) {
				// Null marks end of input or an IO error, and stops every parse loop.
				d_inputline=null;
				return;
			}
			d_inputline=d_inputline.concat(str);

			// get rid of comments
			int ksi=d_inputline.indexOf('#');
			if (ksi>=0) {
				d_inputline=d_inputline.substring(0, ksi);
			}

			len=d_inputline.length();
		} while (len>0 && d_inputline.charAt(len-1)=='+');
	}

	private void m_loadBoard(String what) 
	{
		d_loaderror=false;
		URL url;
		try {
			url=new URL(what);
			d_bufread=new BufferedReader(new InputStreamReader(url.openStream()));
		} catch (MalformedURLException e) {
			System.err.println("bad URL:"+what);
			d_loaderror=true;
			return;
		} catch (IOException e) {
			System.err.println("IO Exception on "+what);
			d_loaderror=true;
			return;
		}
		d_linenum=0;
		// Sections must come in this order. Terminuses are loaded first so that they take junction
		// indices 0..T-1, which is what lets the payoff matrix be sized by the junction count at
		// that point and indexed by junction index.
		m_readLines();
		m_loadTermsOrJuncs(true, "term", "payoff");
		m_loadPayoffs();
		m_loadTermsOrJuncs(false, "junc", "route");
		m_loadRoutes();

		try {
			d_bufread.close();
		} catch (IOException e) {}

		// done!
		d_bufread=null;
		d_inputline=null;
		d_stok=null;

		if (d_loaderror) {
			// A partial board is never kept; d_totalPopul is reset here too.
			m_clear(); //something is wrong...
		} else {
			d_bb.convert();
			d_junctions=d_bb.junctions;
			d_routes=d_bb.routes;
			d_segments=d_bb.segments;
		}
		d_bb=null;
	}

	/**
	 * Stops without consuming the line that starts with endCmd, so the next stage sees it. Blank
	 * lines are skipped. Commands are case-insensitive, and a bad command is reported but parsing
	 * goes on so later errors are reported too.
	 */
	private void m_loadTermsOrJuncs(boolean isterm, String loadCmd, String endCmd)
	{
		String cmd; //the 'term', 'junc', or 'payoff' command
		StringTokenizer stok; // the tokenizer used
		while (d_inputline!=null) {
			stok=new StringTokenizer(d_inputline);
			if (stok.hasMoreTokens()) {
				cmd=stok.nextToken().toLowerCase();
				if (cmd.equals(loadCmd)) {
					m_loadJunction(isterm, stok);
				} else if (cmd.equals(endCmd)) {
					return;
				} else {
					m_printLinenum();
					System.err.println("bad command "+cmd);
					d_loaderror=true;
				}
			}
			m_readLines();
		}
	}

	private void m_loadJunction(boolean isterm, StringTokenizer stok)
	{
		MutableJunction junc;
		try {
			// The index is the current count, so indices are dense and follow file order.
			junc=MutableJunction.parse(stok, isterm, d_bb.mutjuncs.getQuan());
		} catch (FailureException e) {
			m_printLinenum();
			System.err.println("junc: "+e.toString());
			d_loaderror=true;
			return;
		}
		// Names must be unique; popularity is added only for an accepted junction.
		if (d_bb.mutjuncs.append(junc)) {
			d_totalPopul+=junc.popul;
		} else {
			m_printLinenum();
			System.err.println("duplicate junction: "+junc.getName());
			d_loaderror=true;
		}
	}

	private void m_loadPayoffs()
	{
		int juncQuan=d_bb.mutjuncs.getQuan();
		d_payoffs=new int[juncQuan][];

		int index1;
		//initialize the diagonal
		for (index1=0;index1<juncQuan;index1++) {
			d_payoffs[index1]=new int[juncQuan];
			d_payoffs[index1][index1]=0;
		}

		String cmd;
		StringTokenizer stok;
		index1=0;
		while (d_inputline!=null) {
			stok=new StringTokenizer(d_inputline);
			if (stok.hasMoreTokens()) {
				cmd=stok.nextToken().toLowerCase();
				if (cmd.equals("payoff")) {
					m_loadPayoff(stok,juncQuan,index1);
					index1++;
				} else if (cmd.equals("junc") || cmd.equals("route")) {
					// The last terminus row has nothing above the diagonal, so T-1 payoff lines
					// suffice. With T=3, two lines leave index1=2, and the pre-increment to 3
					// counts the empty row.
					if (++index1<juncQuan) {
						m_printLinenum();
						System.err.println("too few payoff lines");
						d_loaderror=true;
					}
					return;
				} else {
					m_printLinenum();
					System.err.println("bad command "+cmd);
					d_loaderror=true;
				}
			}
			m_readLines();
		}
	}

	/**
	 * Row index1 lists payoffs to terminuses index1+1 onward, mirrored into the lower half. With
	 * T=3, "payoff 5 7" sets [0][1]=5 and [0][2]=7, and "payoff 4" then sets [1][2]=4.
	 */
	private void m_loadPayoff(StringTokenizer stok, int juncQuan, int index1)
	{
		int index2=index1+1;
		String str;
		int payoff;
		while (stok.hasMoreTokens()) {
			str=stok.nextToken();
			if (index2>=juncQuan) {
				m_printLinenum();
				System.err.println("too many values");
				d_loaderror=true;
				return;
			}
			try {
				payoff=Integer.parseInt(str);
			} catch (NumberFormatException e) {
				m_printLinenum();
				System.err.println("invalid payoff "+str);
				d_loaderror=true;
				return;
			}
			d_payoffs[index1][index2]=payoff;
			d_payoffs[index2][index1]=payoff;
			++index2;
		}
		if (index2<juncQuan) {
			m_printLinenum();
			System.err.println("too few values");
			d_loaderror=true;
		}
	}

	private void m_loadRoutes()
	{
		String cmd;
		StringTokenizer stok;
		while (d_inputline!=null) {
			stok=new StringTokenizer(d_inputline);
			if (stok.hasMoreTokens()) {
				cmd=stok.nextToken().toLowerCase();
				if (cmd.equals("route")) {
					// m_loadRoute advances the input itself
					m_loadRoute(stok);
					continue;
				} else {
					m_printLinenum();
					System.err.println("bad command "+cmd);
					d_loaderror=true;
				}
			}
			m_readLines();
		}
	}

	private void m_loadRoute(StringTokenizer stok)
	{
		MutableRoute route;
		try {
			route=MutableRoute.parse(stok, d_bb.mutroutes.getQuan());
		} catch (FailureException e) {
			m_printLinenum();
			System.err.println("route: "+e.toString());
			d_loaderror=true;
			// On a failed route line, any seg lines that follow reach m_loadRoutes and are
			// reported there as bad commands.
			m_readLines();
			return;
		}
		if (!d_bb.mutroutes.append(route)) { //add this route to list
			m_printLinenum();
			System.err.println("duplicated route "+route.getName());
			d_loaderror=true;
		}
		m_readLines();
		m_loadSegments(route);
	}

	/**
	 * Consumes seg lines up to the next route line, which is left for m_loadRoutes.
	 */
	private void m_loadSegments(MutableRoute route) 
	{
		String cmd;
		StringTokenizer stok;
		while (d_inputline!=null) {
			stok=new StringTokenizer(d_inputline);
			if (stok.hasMoreTokens()) {
				cmd=stok.nextToken().toLowerCase();
				if (cmd.equals("seg")) {
					m_loadSegment(stok, route);
				} else if (cmd.equals("route")) {
					return;
				} else {
					m_printLinenum();
					System.err.println("bad command "+cmd);
					d_loaderror=true;
				}
			}
			m_readLines();
		}
	}

	private void m_loadSegment(StringTokenizer stok, MutableRoute route)
	{
		MutableSegment segment;
		try {
			segment=MutableSegment.parse(stok, d_bb.mutjuncs);
		} catch (FailureException e) {
			m_printLinenum();
			System.err.println("seg: "+e.toString());
			d_loaderror=true;
			return;
		}
		// These cross-links are what BoardBuilder.convert and the Junction constructor walk to
		// build the immutable objects.
		d_bb.mutsegs.addElement(segment); //add this seg in board
		route.segments.addElement(segment); //add this seg in route
		//also record this seg in the terminating junctions
		segment.fromJunction.segments.addElement(segment);
		segment.toJunction.segments.addElement(segment);
		//this route is also recorded in this segment
		segment.route=route;
	}
}
