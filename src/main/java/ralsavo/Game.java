package ralsavo;

import java.util.Random;
import java.util.Vector;

/**
 * Game class controls the game flow, maintaining all the information about 
 * the current status of the game, such as ownership of routes, starting cash...
 * This class controls the logic of the busriders game, enforcing all rules and 
 * managing issues such as collection of fares when a player passes through a route.
 */
public class Game {
	public static final int INITIAL_CASH=40;
	public static final int WINNING_CASH=500;
	public static final int WEALTHY_CASH=375;
	public static final int SMALL_FARE=2;
	public static final int LARGE_FARE=20;
	public static final int RIGHT_OF_WAY_COST=60;
	public static final int BANK_OWNER=-1;

	/**
	 * Returns a value in 0..limit-1. A negative remainder is negated, and its size is always below
	 * limit. A limit of zero throws ArithmeticException.
	 */
	private int m_rand(int limit)
	{
		int rx=d_rand.nextInt()%limit;
		if (rx<0) rx=-rx;
		return rx;
	}

	/**
	 * Chooses a random terminus, according the the distribution described by popularity.*/
	private Junction m_randTerminus()
	{
		int rx=m_rand(d_board.getTotalPopularity());
		int quan=d_board.getJunctionQuan();
		Junction junc;
		int index;
		for (index=0;index<quan;index++) {
			junc=d_board.getJunction(index);
			rx-=junc.getPopularity();
			if (rx<0) return junc;
		}
		throw new FailureException();
	}

	//output of messages go here.
	private void m_logln(String str)
	{
        System.out.println(str);
	}

	/**
	 * The main entry point for the busRiders game.  For command line arguments, 
	 * the first parameter is considered to be the URL spec of the board data.  
	 * All remaining parameters are assumed to be strategy names.  Strategies 
	 * should have default null constructors.  An instance of Game is created and 
	 * the game is played to its completion.*/
	public static void main(String[] args)
	{
		if (d_theGame != null)
         return; //only one instance allowed

	 new Game(args, null);
	 // The constructor has set d_theGame; who is the random first player.
	 int who=d_theGame.m_rand(d_theGame.d_playerQuan);
	 d_theGame.m_initGame(who);
	 d_theGame.m_playGame();

         d_theGame=null; //set to null so that future calls will work
	}

	/**
	 * Obtains the static Game instance.*/
	public static Game getInstance()
	{
		return d_theGame;
	}

	/**
	 * Creates an instance of Game based on the command-line parameters.
	 * This constructor is also called by main().  If Game is already
	 * instantiated, the constructor returns right away.
	 * @param key is used for calling some of the Game methods.  This arrangement
	 * allows only the GUI object to call these methods.*/
	public Game(String[] args, Object key) {
	    if (d_theGame != null)
		return;  //it already exists
	    d_theGame=this;
	    d_key=key;
	    d_rand=new Random();
	    d_board=Board.loadBoard(args[0]);

	    Vector passedStrats=new Vector(args.length);
	    Vector passedNames=new Vector(args.length);
	    // A strategy that fails to load is skipped, so player indices count only the loaded
	    // strategies.
	    for (int i=1;i<args.length;i++) {
		String strategyName=args[i];
		try {
		    Class strategyClass=Class.forName(strategyName);
		    Strategy strategy=(Strategy)strategyClass.newInstance();
		    passedNames.addElement(strategyName);
		    passedStrats.addElement(new StrategyWrapper(strategy));
		} catch (ClassNotFoundException e) {
		    m_logln("Strategy "+strategyName+" not found.");
		} catch (IllegalAccessException e) {
		    m_logln("Strategy "+strategyName+" not accessable.");
		} catch (InstantiationException e) {
		    m_logln("Strategy "+strategyName+" not instantiable.");
		}
	    }
	    
	    d_playerQuan=passedStrats.size();
	    d_players=new Player[d_playerQuan];
	    d_playerViews=new PlayerView[d_playerQuan];
	    for (int i=0;i<d_playerQuan;i++) {
		String name=(String)passedNames.elementAt(i);
		Strategy strategy=(Strategy)passedStrats.elementAt(i);
		Player player=new Player(name, i, strategy, null); //this field is null
		d_players[i]=player;
		d_playerViews[i]=new PlayerView(player, false);
	    }

	    d_alivePlayers=new boolean[d_playerQuan];
	}

    private static Game d_theGame=null; //default static Game instance
    private Object d_key; //key for calling some methods
    private Random d_rand; //random generator
    private Board d_board; // the board data
    private int d_playerQuan; // number of players in this game
    private Player[] d_players;
    private PlayerView[] d_playerViews;
    private boolean[] d_alivePlayers; // false if player has been dropped
    private int d_whoseTurn; // which player's turn is it now?
    private int d_playersLeft; // number of remaining alive players
    private Player d_winner; //winner of this game, null while game not over
    private int[] d_routeOwners; //who owns what

	/**
	 * Obtains the current playing board.*/
    public Board getBoard() {
	return d_board;
    }

	/**
	 * Obtains a PlayerView object for a player.
	 * @param index is the player index*/
    public PlayerView getPlayerView(int index) {
	return d_playerViews[index];
    }

	/**
	 * Obtains the current owner of the given route.*/
    public int getOwner(Route route) {
	return d_routeOwners[route.getIndex()];
    }

    // random starting position for all players,
    // also mark ownership of routes as empty ( -1=bank owns it )
    // and, call all the strategies' startGame() methods
    // note: whoseTurn will take the first turn
    private void m_initGame(int whoseTurn) {
	int routeQuan=d_board.getRouteQuan();
	d_routeOwners=new int[routeQuan];
	for (int i=0;i<routeQuan;i++) {
	    d_routeOwners[i]=BANK_OWNER;
	}
	d_winner=null;

	for (int i=0;i<d_playerQuan;i++) {
	    // Each player starts at a terminus chosen by popularity.
	    d_players[i].initialize(m_randTerminus());
	    d_alivePlayers[i]=true;
	}
	d_playersLeft=d_playerQuan;
	d_whoseTurn=whoseTurn;

	for (int i=0;i<d_playerQuan;i++) {
	    Player player=d_players[i];
	    player.getStrategy().startGame(d_theGame, new PlayerView(player, true));
	}
    }

    // executes all phases of a player's turn.
    // returns false if game is over, i.e. if there is a winner
    private boolean m_playTurn() 
    {
	if (d_winner!=null) return false; // there is a winner already!
	if (d_alivePlayers[d_whoseTurn]==false) return true;
	Player player=d_players[d_whoseTurn];
	Strategy strat=player.getStrategy();
	strat.beginTurn();
	if (player.getDestination()==null) m_pickDestination(player);

	// roll the dice
	int moves = m_rand(6)+m_rand(6)+2;
	if (player.isFast()) moves += m_rand(6)+1;   

	// collect rental fees
	// collect it even when super bus is moving
	Route[] newRoute = new Route[1];
	Junction dest=player.getDestination();
	while (moves>0 && dest!=player.getLocation().getJunction()) {
	    moves=player.move(moves, newRoute);
	    // A positive result means the player is still short of the destination; a negative one
	    // means arrival.
	    if (moves>0) { // only do this if player did not reach the destination yet
		int owner=getOwner(newRoute[0]);
		// A bank route costs SMALL_FARE and pays nobody. A player's own route is free.
		if (owner<0) {
		    player.incrementCash(-SMALL_FARE);
		} else if (owner!=player.getIndex()) { //pay the owner of the bus!
		    player.incrementCash(-LARGE_FARE);
		    Player payee=d_players[owner];
		    payee.incrementCash(LARGE_FARE);
		    payee.getStrategy().receiveFare(LARGE_FARE, d_whoseTurn);
		}
	    }
	}

	if (moves<0) {
	    //player has reached the destination
	    player.noteArrival(d_board);
	    m_allowPurchase(player);
	}

	// check if broke; sell routes until the debt is covered
	while (player.getCash()<0 && m_ownsAnyRoute(d_whoseTurn)) {
	    Route rt=strat.youMustSell();

	    if (rt==null) rt=m_chooseSaleRoute(d_whoseTurn);
	    else {
		// The strategy's pick is used only if the player owns it.
		if (d_routeOwners[rt.getIndex()]!=d_whoseTurn) {
		    // strategy voted wrong thing
		    rt=m_chooseSaleRoute(d_whoseTurn);
		}
	    }
	    m_sellRoute(player, rt);
	}
	if (player.getCash()<0) {
	    strat.youAreBroke();
	    // A dropped player keeps its slot; its later turns are skipped.
	    d_alivePlayers[d_whoseTurn]=false;
	    --d_playersLeft;
	}

	// check if victorious
	strat.endTurn();
	if (player.getCash()>=WINNING_CASH) {
	    d_winner=player;
	    return false; // yes, game over
	} else {
	    return true; // no, continue on
	}
    }

    //play all the turns, one round
    //return false if game is over
    private boolean m_playRound()
    {
	do {
	    if (d_playersLeft<=0 || m_playTurn()==false) {
		// game over
		return false;
	    } else {
		// Returns true only after wrapping back to player 0, so one call plays from the current
		// player to the end of the round.
		++d_whoseTurn; // point to next player
		if (d_whoseTurn>=d_playerQuan) {
		    d_whoseTurn=0; 
		    // ok, reached end of round
		    return true;
		}
	    }
	} while(true);
    }

    // run the game to completion.
    private void m_playGame() {
	do {
	    if (d_playersLeft<=0) break; // already no player left
	} while (m_playRound());

	int winner;
	if (d_playersLeft==0) {
	    winner=-1; //error, all players are broke
	    System.out.println("All players are broke");
	} else {
	    winner = d_winner.getIndex(); // get winner's index, notify other strategies
	    System.out.println("The winner is "+d_winner.getName());
	}

	// wrap up
	for (int playerNum=0;playerNum<d_playerQuan;playerNum++) {
	    d_players[playerNum].getStrategy().endGame(winner);
	}
    }

    /**
     * Play at most one round of the game.
     * @param key must be correct, or the call is ignored.*/
    public void playStep(Object key) {
	if (d_key==null || d_key!=key) return;
	m_playRound();
    }

    /**
     * Determines whether the current game is over.*/
    public boolean gameIsOver() {
	if (d_playersLeft==0 || d_winner!=null) return true;
	else return false;
    }

    /**
     * Gets the index number of the winner player, -1 if there is none.*/
    public int getWinnerIndex() {
	if (d_winner==null) return -1;
	else return d_winner.getIndex();
    }

    /**
     * Resets the game so that it could be re-run.
     * @param key must be correct, or the call is ignored.
     * @param first is the player which will be the first to move.*/
    public void resetGame(Object key, int first) {
	if (d_key==null || d_key!=key) return;
	m_initGame(first);
    }

    /**
     * Obtains a reference to the Player objects.  This method is meant 
     * to help out the graphics portion of the game.  Using its reference 
     * to the players, the GUI could show location and information about 
     * the players.  This method could only be called by the GUI object, 
     * and only if the player array has already been created via a call 
     * to Game.
     * @param key must be correct, or the call is ignored.*/
    public Player[] getPlayers(Object key) {
	if (d_key==null || d_key!=key) return null;
	return d_players;
    }

    /**
     * Choose the destination terminus for a player; depends on strategy.*/
    private void m_pickDestination(Player player) 
    {
	Strategy strat=player.getStrategy();
	Junction cur=player.getLocation().getJunction();
	Junction choice1 = null , choice2 = null ;
	// Needs two terminuses other than the current junction, or these loops cannot end.
	do {
	    choice1 = m_randTerminus();
	} while (choice1.equals(cur));  // make sure it's not same as current
	do {
	    choice2 = m_randTerminus();
	} while (choice2.equals(cur) || choice2.equals(choice1));   
	// make sure it's not same as choice1 and not same as current

	Junction chosen=strat.chooseDestination(choice1, choice2);
	// Compared by reference; null or any junction that was not offered counts as choice1.
	if (chosen!=choice2) chosen=choice1; // anything other than choice2 means choice1
	player.setDestination(chosen);
    }

	/**
	 * Checks if a player owns any route.*/
    private boolean m_ownsAnyRoute(int index) 
    {
	for (int i=0;i<d_routeOwners.length;i++) {
	    if (d_routeOwners[i]==index) return true;
	}
	return false;
    }

	/**
	 * When a player is broke, his/her routes are sold; m_chooseSaleRoute 
	 * chooses which route to sell.*/
	private Route m_chooseSaleRoute(int player)
	{
		for (int i=0;i<d_routeOwners.length;i++) {
			if (d_routeOwners[i]==player) return d_board.getRoute(i);
		}
		return null;
	}

	/**
	 * Sells a route of the player back to the bank.*/
	private void m_sellRoute(Player me, Route route) 
	{
		// The seller gets back the full price.
		me.incrementCash(route.getPrice());
		int index=route.getIndex();
		d_routeOwners[index]=BANK_OWNER;
		m_broadcastTransfer(index);
	}

	/**
	 * Buying decisions here.  Enforces the certifying of the selected purchase.*/
	private void m_allowPurchase(Player player)
	{
		Purchase choice=player.getStrategy().youArrived();
		if (choice==null) return; //goodbye.

		// An unaffordable or already owned choice is ignored without any notice.
		switch(choice.getKind())
		{ 
		case Purchase.ROUTE:
			{
				Route rt=choice.getRoute();
				if (rt==null) return; // uh oh, null
				int ri=rt.getIndex();
				if (d_routeOwners[ri]!=BANK_OWNER) return; // occupied
				int price=rt.getPrice();
				if (player.getCash()>=price) {
					player.incrementCash(-price);
					d_routeOwners[ri]=d_whoseTurn;
					m_broadcastTransfer(ri);
				}
			}
			break;

		case Purchase.RIGHT_OF_WAY:
			// Right of way is bought once; an already fast player pays nothing.
			if (!player.isFast() &&  player.getCash()>=RIGHT_OF_WAY_COST) {
				player.incrementCash(-RIGHT_OF_WAY_COST);
				player.setSpeed(true);
				m_broadcastFast(d_whoseTurn);
			}
			break;

		default:  //do nothing
			break;
		}
	}

	/**
	 * Tells all alive players that a player has become fast.*/
	private void m_broadcastFast(int fastPlayer) {
		// The acting player is told as well, if alive.
		for (int playerIdx=0;playerIdx<d_playerQuan;playerIdx++) {
			if (d_alivePlayers[playerIdx]) {
				d_players[playerIdx].getStrategy().playerIsFast(fastPlayer);
			}
		}
	}

	// tells all alive players that a route changed owner
	private void m_broadcastTransfer(int routeIdx) {
		for (int playerIdx=0;playerIdx<d_playerQuan;playerIdx++) {
			if (d_alivePlayers[playerIdx]) {
				d_players[playerIdx].getStrategy().transferRoute(routeIdx);
			}
		}
	}
}
