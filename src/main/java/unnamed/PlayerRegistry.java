/*
 * Keeps players keyed by their id as a decimal string and serialises the whole registry with Json.
 * add skips players with a negative id. getOrCreate stores a new default player under whatever key
 * it is given, without setting its playerId. toArray returns the players sorted by ascending id.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

import garrovel.common.collection.BaseValueList;

public class PlayerRegistry
{

    BaseValueList<KickPlayer> players = new BaseValueList<>();

    public void add(KickPlayer player)
    {
        if (player.playerId > -1)
        {
            players.put(player.playerId + "", player);
        }
    }

    public KickPlayer getById(int playerId)
    {
        // Negative ids return null without a lookup.
        return playerId < 0 ? null : players.get(playerId + "", null);
    }

    public KickPlayer getOrCreate(String playerId)
    {
        KickPlayer player = players.get(playerId, null);
        if (player == null) players.put(playerId, player = new KickPlayer());
        return player;
    }

    public KickPlayer[] toArray()
    {
        KickPlayer[] list = players.values().toArray(new KickPlayer[0]);
        Arrays.sort(list, Comparator.comparingInt(p -> p.playerId));
        return list;
    }


    @Override
    public String toString()
    {
        return Json.toJson(this);
    }

    public static PlayerRegistry fromJson(String json)
    {
        return Json.fromJson(json, PlayerRegistry.class);
    }

}
