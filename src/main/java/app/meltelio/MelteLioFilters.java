package app.meltelio;

/**
 * DTO holding the filter settings for quick join matchmaking.
 */
public class MelteLioFilters 
{

	public final  int[]  modeIds;
	public final  int[]  rankIds;
	public final  int[]  timeIds;
	
	public final  String cardsKey;
	public final  String backgroundKey;
	
	/**
	 * MelteLioTask increases this on every quick join request and sends it with that request. It
	 * is also logged on success.
	 */
	public int attemptCount;

	public MelteLioFilters(int[] modeIds, int[] rankIds, int[] timeIds, String cardsKey, String backgroundKey)
	{
		this.modeIds   = modeIds;
		this.rankIds   = rankIds;
		this.timeIds   = timeIds;
		this.cardsKey  = cardsKey;
		this.backgroundKey = backgroundKey;
	}

}
