import ralsavo.Board;
import ralsavo.Game;
import ralsavo.Player;
import ralsavo.Route;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

/**  The primary user interface for the Bus Riders game.
This class takes control of a Game object and displays the
current state, of both player and board.  The players
are listed in the west, with cash and current location
and (final destination if lucky).  The middle of the
screen shows what player owns what route.  The north of
the screen is a panel with buttons, which allow
the user to control how fast the game works: run slow,
run fast, stop, step.
@see Game
*/
public class GameApplet extends Applet
implements ActionListener
{
    private static final String
	CMD_STOP = "Stop",
	CMD_STEP = "Step",
	CMD_SLOW = "Run Slow",
	CMD_FAST = "Run Fast";

    private static final int
	RUN_STOP = 0,
	RUN_STEP = 1,
	RUN_SLOW = 2,
	RUN_FAST = 3;

    private static byte[] key = new byte[0];

    /** The controller.
    @see ralsavo.Game
    */
    private Game d_game;

    /** List of display bars for players.
    @see DrawnPlayer
    */
    private DrawnPlayer[] d_drawnPlayers;

    /** Round counter to assign first turn.
    Rotates through players. */
    private int d_firstTurn;

    /** Layout manager for the entire object.
    @see java.awt.BorderLayout
    */
    private LayoutManager d_layout;

    /** List of display labels for each route in the middle of the screen.
    Each label shows the player index for its owner and the route name.
    If not owned, only the route name is shown.
    */
    private Label[] d_routeLabels;

    /** A list of current owners of routes, to determine changes. */
    private int[] d_routeOwners;

    /** The current active state of the game, toggled by the UI buttons.
    @see #RUN_STEP
    @see #RUN_SLOW
    @see #RUN_FAST
    @see #RUN_STOP
    */
    private volatile int d_runstate;

    /** The currently active animation thread for this game. */
    private Thread d_thread;

    /** Create a new game, loading data from the host codebase.
    Called from {@link #init()} if {@link Game#getInstance()}
    returns no existing game.
    */
    private Game m_makeGame()
    {
	// "strategies" holds whitespace-separated class names. Slot 0 gets the board location resolved
	// against the code base, and the strategies follow from slot 1.
	StringTokenizer tk = new StringTokenizer(getParameter("strategies"));
	int n = tk.countTokens();
	String[] classnames = new String[n + 1];
	classnames[0] = getCodeBase() + getParameter("board");
	for (int i = 1; i <= n; ++i)
	    classnames[i] = tk.nextToken();
	return new Game(classnames, key);
    }

    /** Construct the panel containing all the buttons that 
    control the way the game works.
    */
    private Panel m_makeButtonPanel()
    {
	Panel pan = new Panel(new GridLayout(1, 0, 0, 0));
	Button but = new Button(CMD_SLOW);
	but.addActionListener(this);
	pan.add(but);
	but = new Button(CMD_FAST);
	but.addActionListener(this);
	pan.add(but);
	but = new Button(CMD_STOP);
	but.addActionListener(this);
	pan.add(but);
	but = new Button(CMD_STEP);
	but.addActionListener(this);
	pan.add(but);
	return pan;
    }

    /** Construct the panel containing the display segment for each player.
    These are in the 'West' of this applet's layout.  All are equally spaced.
    */
    private Panel m_makePlayerPanel()
    {
	Player[] players = d_game.getPlayers(key);
	Panel pan = new Panel(new GridLayout(players.length, 1, 0, 2));
	d_drawnPlayers = new DrawnPlayer[players.length];
	for (int i = 0; i < d_drawnPlayers.length; ++i) {
	    DrawnPlayer dp = new DrawnPlayer(players[i], i, d_drawnPlayers.length);
	    pan.add(dp);
	    d_drawnPlayers[i] = dp;
	}
	return pan;
    }

    /** Contruct the panel containing the state of all the individual
    routes.  This segment takes up the centre of the applet's layout.
    @see Route
    */
    private Panel m_makeRoutePanel()
    {
	// Two columns, with as many rows as needed.
	Panel pan = new Panel(new GridLayout(0, 2, 2, 1));

	Board brd = d_game.getBoard();
	int rcount = brd.getRouteQuan();

	d_routeLabels = new Label[rcount];
	d_routeOwners = new int[rcount];
	for (int i = 0; i < rcount; ++i) {
	    Route rt = brd.getRoute(i);
	    Label lab = new Label("    " + rt.getName());
	    lab.setBackground(Color.white);
	    d_routeLabels[i] = lab;
	    // BANK_OWNER matches the blank-prefixed label, so the first update only touches
	    // owned routes.
	    d_routeOwners[i] = Game.BANK_OWNER;
	    pan.add(lab);
	}
	return pan;
    }

    /** The complete set of user interface components to 
    display all of the above items.
    */
    private void m_makeUI()
    {
	Font f = new Font("DialogInput", Font.PLAIN, 10);
	setFont(f);
	d_layout = new BorderLayout(4, 0);
	setLayout(d_layout);

	add(m_makeButtonPanel(), BorderLayout.NORTH);
	add(m_makePlayerPanel(), BorderLayout.WEST);
	add(m_makeRoutePanel(), BorderLayout.CENTER);
    }

    private synchronized void m_setRunstate(int rs)
    {
	// The state is set before waking, so the woken thread reads the new mode on its next loop.
	d_runstate = rs;
	notify();
    }

    /** This is called to initialise the applet	
    The goals are to load or create a Game object, 
    and start the display thread.
    @see #m_run()
    */
    public void init()
    {
	d_game = Game.getInstance();
	if (d_game == null) {
	    d_game = m_makeGame();
	}

	// Player 0 takes the first turn, which rotates after each game.
	d_firstTurn = 0;
	d_game.resetGame(key, d_firstTurn);
	// The UI is built after the game exists because the panels read its players and board.
	m_makeUI();

	// The thread starts stopped and waits on its first pass until a button is pressed.
	d_runstate = RUN_STOP;	// to start with

	d_thread = new Thread() {
	    public void run() { m_run(); }
	};
	d_thread.start();
    }

    /** Resume the game display thread.
    {@link #stop()} usually called first, if not the state 
    is unchanged.
    */
    public void start()
    {
	d_thread.resume();
    }

    /** Suspend the game display thread.
    */
    public void stop()
    {
	d_thread.suspend();
    }

    /** Stop the game display thread.
    After calling this 
    {@link #init()} must be called before 
    {@link #start()} can be called again.
    */
    public void destroy()
    {
	d_thread.stop();
    }

    /** Put any new route ownership information into the route labels.
    */
    private void m_updateRoutes()
    {
	Board brd = d_game.getBoard();
	for (int i = 0; i < d_routeLabels.length; ++i) {
	    Route rt = brd.getRoute(i);
	    int own = d_game.getOwner(rt);
	    // Labels are only rewritten when the owner changes.
	    if (own != d_routeOwners[i]) {
		d_routeOwners[i] = own;
		Label lab = d_routeLabels[i];
		if (own >= 0) {
		    // Single-digit owners get a space so that "# 3" and "#12" align, and the four spaces
		    // for unowned routes match that width. The owner must be a valid player index, since
		    // it picks the colour.
		    if (own >= 10) 
			lab.setText("#" + own + " " + rt.getName());
		    else
			lab.setText("# " + own + " " + rt.getName());
		    lab.setBackground(d_drawnPlayers[own].getColor());
		}
		else {
		    lab.setText("    " + rt.getName());
		    lab.setBackground(Color.white);
		}
	    }
	}
    }

    /** Just do a simple repaint on all the player displays.
    @see DrawnPlayer#repaint()
    */
    private void m_repaint()
    {
	for (int i = 0; i < d_drawnPlayers.length; ++i)
	    d_drawnPlayers[i].repaint();

	// give the AWT thread a shot at drawing the lot on the screen.
	//
	Thread.yield();
    }

    /** Check if game is over.
    If it is, notify the winner and set
    up the game again, rotating the first turn.
    @return true if game was over.
    */
    private boolean m_checkGameOver()
    {
	if (!d_game.gameIsOver()) return false;

	// get winner, if there is one.
	//
	int i = d_game.getWinnerIndex();
	// A negative index means no winner, so no tally changes.
	if (i >= 0)
	    d_drawnPlayers[i].noteWin();

	// advance the player who gets first turn next time.
	//
	++d_firstTurn;
	if (d_firstTurn >= d_drawnPlayers.length)
	    d_firstTurn = 0;
	d_game.resetGame(key, d_firstTurn);
	return true;
    }

    /** The thread which services the game, updating the displays.
    */
    void m_run()
    {
	// Set when fast mode has played steps not yet shown.
	boolean dirty = false;	// have I done any draw actions
	while (true) {
	    switch (d_runstate) {
	    case RUN_STOP:
		// Fast mode never draws per step, so pending route and player changes are drawn once here
		// before sleeping.
		if (dirty) {
		    m_updateRoutes();
		    m_repaint();
		    dirty = false;
		}
		// Checked again under the lock that m_setRunstate takes, so a press made meanwhile is not lost.
		synchronized (this) {
		    if (d_runstate == RUN_STOP)
			try { wait(); } catch (InterruptedException e) {}
		}
		break;
	    case RUN_STEP:
		// Dropping back to stop before falling through means exactly one step runs, and the next
		// pass suspends.
		d_runstate = RUN_STOP;
		// deliberate fall-through.
	    case RUN_SLOW:
		// When a game has just ended, this pass only resets it, and the first move of the new game
		// comes on the next pass.
		if (!m_checkGameOver())
		    d_game.playStep(key);
		m_updateRoutes();
		m_repaint();
		break;
	    case RUN_FAST:
		// Fast mode skips drawing each step, so the display refreshes only when a game ends or on
		// stop.
		if (!m_checkGameOver()) {
		    d_game.playStep(key);
		    dirty = true;
		}
		else {
		    m_updateRoutes();
		    m_repaint();
		}
		break;
	    }
	}
    }

    /** Catch button actions.
    @see #CMD_FAST
    @see #CMD_SLOW
    @see #CMD_STOP
    @see #CMD_STEP
    */
    public void actionPerformed(ActionEvent evt)
    {
	String cmd = evt.getActionCommand();
	if (cmd.equals(CMD_FAST))
	    m_setRunstate(RUN_FAST);
	else if (cmd.equals(CMD_SLOW))
	    m_setRunstate(RUN_SLOW);
	else if (cmd.equals(CMD_STOP))
	    m_setRunstate(RUN_STOP);
	else if (cmd.equals(CMD_STEP))
	    m_setRunstate(RUN_STEP);
    }
}
