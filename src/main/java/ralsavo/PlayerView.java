package ralsavo;

/**
 * Another player's view of me.
 */
public class PlayerView {

	private Player d_player; // my player
	private boolean d_self; // am I me?

	public PlayerView(Player player, boolean self) {
		d_player = player;
		d_self = self;
	}

	public String getName() {
		return d_player.getName();
	}

	public int getIndex() {
		return d_player.getIndex();
	}

	/**
	 * Only the player's own view sees real cash; others see 0.
	 */
	public int getCash() {
		if (!d_self)
			return 0;
		return d_player.getCash();
	}

	/**
	 * Computed from real cash even for other players: WEALTHY_CASH or more is wealthy, below 0 is
	 * bankrupt.
	 */
	public boolean isWealthy() {
		if (d_player.getCash() < Game.WEALTHY_CASH)
			return false;
		return true;
	}

	public boolean isBankrupt() {
		if (d_player.getCash() >= 0)
			return false;
		return true;
	}

	public boolean isFast() {
		return d_player.isFast();
	}

	public Junction getOrigin() {
		return d_player.getOrigin();
	}

	/**
	 * Returns a copy so a strategy cannot move the player by changing the Location.
	 */
	public Location getLocation() {
		return new Location(d_player.getLocation());
	}

	public Junction getDestination() {
		return d_player.getDestination();
	}

	public Route getCurrentRoute() {
		return d_player.getCurrentRoute();
	}

}
