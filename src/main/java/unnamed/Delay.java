package unnamed;

// Delay = Temporary pause
public class Delay
{
	// Thread:sleep -> saisir un temps d'attente
	public static void sleep(double second)
	{
		try
		{
			// second -> millisecond
			Thread.sleep((int)(1000 * second));
		}
		catch(InterruptedException e) // prevent error when pause 
		{
			System.err.println(e.getMessage());
		}
	}
}
