/*
 * A small string-based state machine for one kick trial. setState and the to* helpers record the
 * entry time and raise a dirty flag. A consumer reads and clears that flag with consumeDirty to
 * react once per change. advance cycles Idle, Ready, Zone, Kicked and back to Idle.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.FluentString;

public class KickState extends JsonModel
{

    public static final String TYPE = "KickState";
    public static final String IDLE = "Idle";
    public static final String READY = "Ready";
    public static final String ZONE = "Zone";
    public static final String KICKED = "Kicked";
    public static final String FINISHED = "Finished";

    /**
     * Finished is left out, so advance from Finished, or from any state not listed, finds no match
     * and changes nothing.
     */
    public static final String[] STATES =
            {
                    IDLE,
                    READY,
                    ZONE,
                    KICKED
            };

    public String state = IDLE;
    public boolean dirty = true;
    public double enteredAt;

    public KickState()
    {
    }

    /**
     * Sets the flag but not enteredAt, which stays 0 until touch runs. Until then, elapsed times
     * equal the raw clock value.
     */
    public KickState(String state)
    {
        this.state = state;
        this.dirty = true;
    }

    public boolean isState(String state)
    {
        return FluentString.equalsNullSafe(this.state, state);
    }

    public boolean consumeDirty()
    {
        // Returns true once per change; a second call with no touch in between returns false.
        boolean current = dirty;
        dirty = false;
        return current;
    }

    public KickState touch()
    {
        this.dirty = true;
        this.enteredAt = Utils.currentTimeMillis();
        return this;
    }

    public KickState setState(String state)
    {
        this.state = state;
        return touch();
    }

    public double elapsedInState()
    {
        return Utils.currentTimeMillis() - enteredAt;
    }

    public double elapsedSinceEntry()
    {
        return Utils.currentTimeMillis() - enteredAt;
    }

    public KickState toIdle()
    {
        return setState(IDLE);
    }

    public KickState toReady()
    {
        return setState(READY);
    }

    public KickState toZone()
    {
        return setState(ZONE);
    }

    public KickState toKicked()
    {
        return setState(KICKED);
    }

    public KickState toFinished()
    {
        return setState(FINISHED);
    }

    public KickState advance()
    {
        for (int i = 0; i < STATES.length; i++)
        {
            if (FluentString.sameAs(state, STATES[i]))
            {
                // After Kicked the index wraps to 0, giving Idle.
                setState(STATES[i + 1 < STATES.length ? i + 1 : 0]);
                return this;
            }
        }
        return this;
    }

    public String describeState()
    {
        return "- " + state + " -";
    }
}
