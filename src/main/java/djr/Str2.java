/*
 * Buys the first bank-owned route, in board order, whose price fits the player's cash after
 * holding back a reserve of 50. The startGame method must run before youArrived, which reads the
 * game, board and player view it stores. A null return buys nothing.
 */
package djr;

import ralsavo.Board;
import ralsavo.Game;
import ralsavo.PlayerView;
import ralsavo.Purchase;
import ralsavo.Route;
import ralsavo.StrategyAdapter;

public class Str2 extends StrategyAdapter
{
  // Member data ---------------------------------------------------------------
  
  private static int D_CASH_RESERVE = 50;
  private Game d_game;
  private Board d_board;
  private PlayerView d_me;

  
  // Public methods ------------------------------------------------------------
  
  public void startGame( Game game, PlayerView me )
  {
    d_game = game;
    d_board = d_game.getBoard();
    d_me = me;
  }

  
  public Purchase youArrived( )
  {
    // With cash 120, 70 is spendable, so a route priced 70 is bought but one priced 71 is not.
    int cashMinusReserve = d_me.getCash() - D_CASH_RESERVE;
    if (cashMinusReserve < 0)
      {
	return null;
      }
    for (int i_r = 0, n_r = d_board.getRouteQuan(); i_r < n_r; i_r++)
      {
	Route r = d_board.getRoute(i_r);
	if (d_game.getOwner(r) == Game.BANK_OWNER)
	  {
	    if (r.getPrice() <= cashMinusReserve)
	      {
		return new Purchase(Purchase.ROUTE, r);
	      }
	  }
      }
    return null;
  }
  
}
