package unnamed;

import java.io.File;
import java.util.Arrays;

import garrovel.common.Log;

/**
 * Implements a staircase for threshold testing.
 */
public class Staircase
{
	/**
	 * Valori risultanti dall'esperimento
	 */
	public ScanResult[] samples = new ScanResult[0];
	
	/**
	 * Incrementi sullo stimolo
	 */
	public float[] stimulusSteps = new float[0];
	
	/**
	 * Contatore dell'esperimento
	 */
	public int index;
	/**
	 * Consecutive answers needed before a step: one wrong answer raises the value, two right
	 * answers lower it.
	 */
	public int runLengthFalse = 1;
	public int runLengthTrue = 2;
	
	/**
	 * Valore minimo che lo stimolo può avere
	 */
	public float minValue;
	public float maxValue;
	public boolean firstRun = true;
	
	
	/**
	 * length must be at least 1, because reset writes samples[0].
	 */
	public Staircase(int length, float minValue, float maxValue)
	{
		samples = new ScanResult[length];
		for(int i = 0; i < samples.length; i++)
			samples[i] = new ScanResult(i);
		this.minValue = minValue;
		this.maxValue = maxValue;
		generateStimulusSteps(10);
		
		reset();
	}
	
	
	/**
	 * The first step is a quarter of the range and each later step is 3/4 of the one before. With
	 * 0.5 to 1.5 the steps are 0.25, 0.1875, 0.140625 and so on.
	 */
	private void generateStimulusSteps(int n)
	{
		stimulusSteps = new float[n];
		stimulusSteps[0] = (maxValue - minValue)/4;
		
		for(int i = 1; i < stimulusSteps.length; ++i)
			stimulusSteps[i] = stimulusSteps[i-1] * 3/4;
		Log.debug(this, ".generateStimulusSteps - " + Arrays.toString(stimulusSteps));
	}
	
	public void reset()
	{
		for(int i = 0; i < samples.length; i++)
			samples[i].reset();
		index = 0;
		// The run starts at the highest value.
		samples[0].score = maxValue;
		firstRun = true;
	}
	
	
	public float getStimulus(int i)
	{
		return stimulusSteps[garrovel.common.xml.Indexes.clamp(i, stimulusSteps.length)];
	}
	
	
	/**
	 * Esegue la prossima misurazione
	 */
	public ScanResult next(boolean successful)
	{
		int prevIndex = -1;
		if(index < samples.length)
		{
			prevIndex = index;
			
			ScanResult current = samples[index];
			current.successful = successful;
			// attempts counts the run of equal answers, including this one, and restarts at 1
			// whenever the answer changes.
			current.attempts   = (index != 0) && (samples[index -1].successful == successful) ? 
					samples[index-1].attempts + 1 : 1;
			
			float increment = 0;
			
			// discesa
			if(successful)
			{
				// la prima va bene sempre e si scende
				if(firstRun || (current.attempts % runLengthTrue == 0))
				{
					// segnala che è da contare, ma non per la prima
					current.flagged   = !firstRun && (current.attempts == runLengthTrue);
					// The step shrinks as the number of counted turns grows.
					increment = -getStimulus(countTurns());
				}
			}
			//salita
			else
			{
				// la prima va male sempre e si sale
				if(firstRun || (current.attempts % runLengthFalse == 0))
				{
					current.flagged   = current.attempts == runLengthFalse;
					increment = getStimulus(countTurns());
				}
				// The first wrong answer ends the initial descent.
				firstRun = false;
			}
			index++;
			if(index < samples.length)
				samples[index].score = samples[index-1].score + increment;
		}
		// Once samples are exhausted, the last sample is returned unchanged.
		return samples[prevIndex > -1 ? prevIndex : samples.length -1];
	}
	
	
	/**
	 * Restituisce il numero di inversioni
	 */
	public int countTurns()
	{
		int turns = 0;
		for(int i = 0; (i <= index) && (i < samples.length); ++i)
			if(samples[i].flagged) ++turns;
		
		return turns;
	}
	
	
	/**
	 * Restituisce la media dei risultati, escludendo i primi tot turns
	 * @param discardTurns
	 */
	public float meanAfterSkip(int discardTurns)
	{
		float value = 0;
		// n starts at -discardTurns, so the first discardTurns flagged samples are skipped. With
		// no flagged samples left, the result is 0.
		int   n     = -discardTurns;
		
		for(int i = 0; (i <= index) && (i < samples.length); ++i)
			if(samples[i].flagged && (++n > 0))
				value += samples[i].score;
		
		if(n <= 0) return 0;
		return value/n;
	}
	
	
	public float[] getSampleValues()
	{
		// Holds the samples up to and including index, capped at the array length.
		float[] result = new float[index < samples.length -1 ? index+1 : samples.length];
		for(int i = 0; i < result.length; i++)
			result[i] = samples[i].score;
		return result;
	}
	
	/**
	 * Prova del nove
	 */
	public static void main(String... args)
	{
		CsvFile out = new CsvFile(new String[] {"index", "value", "label"});
		out.endLine();
		
		Staircase test = new Staircase(100, 0.5f, 1.5f);

		//esemplare di responsi
		int[] responses = new int[] { 1, 1, 1, 1, 0, 0, 
				0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0 };
		for(int i = 0; i < responses.length; i++)
		{
			ScanResult result = test.next(responses[i] == 1);
			String text = result.id +"";
			out.addRow(text, result.score + "", result.getStatus()).endLine();
		}
		out.addRow(responses.length + "", test.meanAfterSkip(1), "mean");
		out.save((File) FileRef.named("Staircase.csv"));
	}
}
