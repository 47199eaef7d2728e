package djr;

import ralsavo.Board;
import ralsavo.Game;
import ralsavo.PlayerView;
import ralsavo.Purchase;
import ralsavo.Route;
import ralsavo.StrategyAdapter;

public class Str3 extends StrategyAdapter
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
    int cashMinusReserve = d_me.getCash() - D_CASH_RESERVE;
    if (cashMinusReserve < 0)
      {
	return null;
      }
    // A player that is not fast, with cash above 110 (over RIGHT_OF_WAY_COST past the reserve),
    // gets right of way before any route is considered. Cash 111 qualifies and cash 110 does not.
    if (!d_me.isFast()) 
      {
	if (cashMinusReserve > Game.RIGHT_OF_WAY_COST)
	  {
	    return new Purchase(Purchase.RIGHT_OF_WAY, null);
	  }
      }
    // Otherwise the first affordable unowned route in board order is bought.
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
