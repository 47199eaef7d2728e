/*
 * Callbacks through which the game informs a player's decision maker and asks for its choices of
 * destination, segment, purchase and route to sell.
 */
package ralsavo;

/**
 * A player makes decisions. The Strategy is the "brain".
 */
public interface Strategy {

	void startGame(Game g, PlayerView you);

	void endGame(int winnerindex);

	void playerIsFast(int playerindex);

	void transferRoute(int newOwner);

	void receiveFare(int fare, int passIndex);

	void beginTurn();

	void endTurn();

	Junction chooseDestination(Junction o, Junction d);

	Purchase youArrived();

	Segment chooseSegment(int restdist);

	Route youMustSell();

	void youAreBroke();

}
