/*
 * Links each numeric packet type to the class that reads and writes that type by passing
 * Packet.register one type byte and one instance. Each PACKET_TYPE constant equals the number in
 * its name, and each registered class passes that same value to the Packet constructor:
 * ItemArrayPacket uses 0x1f, which is 31, and it is registered under PACKET_TYPE_31. registerAll
 * keeps no state of its own; whatever Packet.register records is the result.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.taxi.exceptions.PacketException;

public class PacketRegistry {
    /**
     * All values lie between 1 and 103, so they fit a signed byte without wrapping; a value above
     * 127 would need a cast and would turn negative.
     */
    public static final byte PACKET_TYPE_54 = 54;
    public static final byte PACKET_TYPE_22 = 22;
    public static final byte PACKET_TYPE_56 = 56;
    public static final byte PACKET_TYPE_53 = 53;
    public static final byte PACKET_TYPE_17 = 17;
    public static final byte PACKET_TYPE_82 = 82;
    public static final byte PACKET_TYPE_32 = 32;
    public static final byte PACKET_TYPE_7 = 7;
    public static final byte PACKET_TYPE_86 = 86;
    public static final byte PACKET_TYPE_2 = 2;
    public static final byte PACKET_TYPE_101 = 101;
    public static final byte PACKET_TYPE_81 = 81;
    public static final byte PACKET_TYPE_96 = 96;
    public static final byte PACKET_TYPE_4 = 4;
    public static final byte PACKET_TYPE_87 = 87;
    public static final byte PACKET_TYPE_52 = 52;
    public static final byte PACKET_TYPE_80 = 80;
    public static final byte PACKET_TYPE_61 = 61;
    public static final byte PACKET_TYPE_60 = 60;
    public static final byte PACKET_TYPE_15 = 15;
    public static final byte PACKET_TYPE_3 = 3;
    public static final byte PACKET_TYPE_19 = 19;
    public static final byte PACKET_TYPE_40 = 40;
    public static final byte PACKET_TYPE_31 = 31;
    public static final byte PACKET_TYPE_84 = 84;
    public static final byte PACKET_TYPE_103 = 103;
    public static final byte PACKET_TYPE_20 = 20;
    public static final byte PACKET_TYPE_11 = 11;
    public static final byte PACKET_TYPE_89 = 89;
    public static final byte PACKET_TYPE_83 = 83;
    public static final byte PACKET_TYPE_97 = 97;
    public static final byte PACKET_TYPE_51 = 51;
    public static final byte PACKET_TYPE_39 = 39;
    public static final byte PACKET_TYPE_85 = 85;
    public static final byte PACKET_TYPE_98 = 98;
    public static final byte PACKET_TYPE_50 = 50;
    public static final byte PACKET_TYPE_1 = 1;
    public static final byte PACKET_TYPE_5 = 5;
    public static final byte PACKET_TYPE_102 = 102;
    public static final byte PACKET_TYPE_21 = 21;
    public static final byte PACKET_TYPE_95 = 95;
    public static final byte PACKET_TYPE_55 = 55;
    public static final byte PACKET_TYPE_26 = 26;
    public static final byte PACKET_TYPE_18 = 18;
    public static final byte PACKET_TYPE_41 = 41;
    public static final byte PACKET_TYPE_88 = 88;
    public static final byte PACKET_TYPE_94 = 94;

    /**
     * Every register call sits in one try block, so a PacketException from any call skips all the
     * registrations listed after it. The exception is only printed, and the method returns
     * normally whether or not the list finished.
     */
    public static void registerAll() {
        try {
            // Each call pairs a type byte with an instance made by the class's own constructor,
            // and these constructors set the same byte themselves.
            Packet.register(PACKET_TYPE_1, new LoginPacket());
            Packet.register(PACKET_TYPE_2, new OrderInfoPacket());
            Packet.register(PACKET_TYPE_3, new CallRecordArrayPacket());
            Packet.register(PACKET_TYPE_4, new RouteListPacket());
            Packet.register(PACKET_TYPE_5, new ChatMessagePacket());

            Packet.register(PACKET_TYPE_7, new CarStatusPacket());
            Packet.register(PACKET_TYPE_11, new ServerInfoPacket());
            Packet.register(PACKET_TYPE_15, new PlaceQueryPacket());
            Packet.register(PACKET_TYPE_17, new GpsPacket());
            Packet.register(PACKET_TYPE_18, new RangesPacket());
            Packet.register(PACKET_TYPE_19, new TripInfoPacket());

            Packet.register(PACKET_TYPE_20, new EndTripPacket());
            Packet.register(PACKET_TYPE_21, new TypedIdPacket());
            Packet.register(PACKET_TYPE_22, new PingPacket());
            // ItemArrayPacket passes 0x1f to Packet, the same 31 this constant holds.
            Packet.register(PACKET_TYPE_31, new ItemArrayPacket());
            Packet.register(PACKET_TYPE_32, new OrderReplyPacket());

            Packet.register(PACKET_TYPE_26, new MultiPacket());
            Packet.register(PACKET_TYPE_55, new NewsPacket());
            Packet.register(PACKET_TYPE_39, new MessagePacket());
            Packet.register(PACKET_TYPE_40, new ItemsPacket());
            // The four file-transfer classes occupy the consecutive bytes 50 through 53, and
            // FileChunkPacket sets 0x35, which is 53.
            Packet.register(PACKET_TYPE_50, new FilenamePacket());
            Packet.register(PACKET_TYPE_51, new FileRequestPacket());
            Packet.register(PACKET_TYPE_52, new FileChunkPacket2());
            Packet.register(PACKET_TYPE_53, new FileChunkPacket());
            Packet.register(PACKET_TYPE_60, new TimeSettingsPacket());
            Packet.register(PACKET_TYPE_61, new OrderQueryPacket());
            // OrderListPacket backs three types. Unlike the other classes it takes its type byte
            // as a constructor argument, so 81, 82 and 83 each get a separate instance that
            // carries its own id.
            Packet.register(PACKET_TYPE_81, new OrderListPacket(PACKET_TYPE_81));
            Packet.register(PACKET_TYPE_82, new OrderListPacket(PACKET_TYPE_82));
            Packet.register(PACKET_TYPE_83, new OrderListPacket(PACKET_TYPE_83));
            Packet.register(PACKET_TYPE_80, new OrdersPacket());
            Packet.register(PACKET_TYPE_84, new CurrentOrderPacket());
            Packet.register(PACKET_TYPE_85, new FareListPacket());
            Packet.register(PACKET_TYPE_86, new StartTripPacket());
            Packet.register(PACKET_TYPE_87, new PreferencePacket());

            Packet.register(PACKET_TYPE_88, new ParkingListPacket());
            Packet.register(PACKET_TYPE_101, new AuthPacket());
            Packet.register(PACKET_TYPE_89, new WantHomeInfoPacket());
            Packet.register(PACKET_TYPE_96, new MessageListPacket());
            Packet.register(PACKET_TYPE_95, new OrderMessagePacket());
            Packet.register(PACKET_TYPE_97, new RatingPacket());
            Packet.register(PACKET_TYPE_98, new BirthdayPacket());
            Packet.register(PACKET_TYPE_94, new OrderIdPacket());
            Packet.register(PACKET_TYPE_102, new NewsFlagPacket());
            Packet.register(PACKET_TYPE_103, new EmptyPacket());
        } catch (PacketException e) {
            // Only the stack trace is printed; the caller is not told which type failed.
            e.printStackTrace();
        }
    }
}
