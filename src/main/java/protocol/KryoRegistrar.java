package protocol;

import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;
import com.melbeno.pockettarneeb.packets.*;

/**
 * The classes sent over a table connection, in the one order every end point registers them.
 * Kryo numbers registered classes in registration order, so a server and a client that both call
 * registerClasses read each other's packets as the classes they were written from.
 */
public final class KryoRegistrar {

    /**
     * The packets package's older PlayerInformationPacket, RoundPropertiesPacket and
     * RoundResultPacket are left out: the game sends the ones of the packet package.
     * Types the packets carry in their fields come first, then the packets. Append new classes at
     * the end only; changing the order changes every id after the change.
     */
    private static final Class[] CLASSES = {
            int[].class,
            byte[].class,
            boolean[].class,
            String[].class,
            Object[].class,
            int[][].class,
            UserInformationPacket.class,
            UserInformationPacket[].class,
            PlayerInformationPacket.class,
            PlayerInformationPacket[].class,
            RoundPropertiesPacket.class,
            RoundResultPacket.class,
            AnnouncementPacket.class,
            CallPacket.class,
            CallPointerPacket.class,
            CallRequestPacket.class,
            CardPacket.class,
            CardRevealPacket.class,
            ChatBlockPacket.class,
            ChatPacket.class,
            ChatSpectatorDisablePacket.class,
            CommentPacket.class,
            CompensationPacket.class,
            CreateGamePacket.class,
            DakekQuestionPacket.class,
            DiscoveryResponsePacket.class,
            DoubleQuestionPacket.class,
            FarshCancelPacket.class,
            FarshPacket.class,
            FarshRevealPacket.class,
            FarshStartPacket.class,
            FriendGameInvitePacket.class,
            FriendGameInviteRequestPacket.class,
            FriendStatusPacket.class,
            FriendsListPacket.class,
            GameKickPacket.class,
            GameResultPacket.class,
            GameRewardResultPacket.class,
            GameSnapshotPacket.class,
            GameSnapshotScoresPacket.class,
            GameStartTimePacket.class,
            GameUnlockPacket.class,
            HandCardsPacket.class,
            InstantExecutionPacket.class,
            JoinRequestPacket.class,
            JoinResponsePacket.class,
            KickReasonPacket.class,
            KickRequestPacket.class,
            LeaveGamePacket.class,
            MelteLioPacket.class,
            MelteLioRequestPacket.class,
            MemePacket.class,
            MoviePacket.class,
            NewRoundPacket.class,
            OfflineRewardPacket.class,
            OnlineGameDetailsPacket.class,
            OnlineGameDetailsRequestPacket.class,
            OnlineGameListPacket.class,
            OnlineGameListRequestPacket.class,
            OnlineGamePacket.class,
            PlayAgainPacket.class,
            PlayerIdentityPacket.class,
            PunishmentPacket.class,
            ReportChatPacket.class,
            ReportPacket.class,
            RewardPacket.class,
            SeatTimerPacket.class,
            ServerForwardPacket.class,
            ServerKickPacket.class,
            ServerRewardPacket.class,
            ServerStatsPacket.class,
            SpectateRequestPacket.class,
            SpectatorsCountPacket.class,
            SuitNotificationPacket.class,
            TableConfigurationPacket.class,
            TauntPacket.class,
            TimeUpPacket.class,
            TrickPacket.class,
            UserIDPacket.class,
            UserIDRequestPacket.class,
            UserInformationPacket.class,
            UserLoginPacket.class,
            VotePacket.class,
            VoteRequestPacket.class,
            VoteSnapshotPacket.class,
            VoteTerminationPacket.class,
    };

    private KryoRegistrar() {
    }

    public static void registerClasses(RegistrationCallback callback) {
        for (Class type : CLASSES) {
            callback.register(type);
        }
    }
}
