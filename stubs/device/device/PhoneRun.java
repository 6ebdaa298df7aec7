// Runs the phone stand-in from the command line (see README): boots the game and follows a script
// of user actions, one a line; README.md "Start the program" lists the steps.
// -Dphone.script=FILE reads the script from a file, -Dphone.steps="tap Play;wait 30" takes it
// inline; -Dphone.local=true starts the server stand-in (stubs/server) in this run and sends the
// API to it. "tapkind KIND N" taps the Nth actor of a class (or name; "NAME/KIND" inside an actor),
// "tapat X Y" a screen pixel, "other NAME ..." acts as another person (see other below).
package device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PhoneRun {
    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("phone.script");
        if (file != null && !file.isEmpty()) {
            steps.addAll(Files.readAllLines(Paths.get(file)));
        } else {
            steps.addAll(Arrays.asList(System.getProperty("phone.steps", "wait 120").split(";")));
        }
        boolean local = Boolean.getBoolean("phone.local");
        if (local) server.StandInServer.start();
        Phone phone = new Phone().boot(local);
        java.util.Map<String, Object[]> players = new java.util.HashMap<>();
        System.out.println("== started\n" + phone.describe());
        java.util.Map<String, SecondClient> others = new java.util.HashMap<>();
        java.util.Map<String, String> last = new java.util.HashMap<>();
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            String word = step.split(" ", 2)[0];
            String rest = step.length() > word.length() ? step.substring(word.length() + 1) : "";
            // "${key}" in any step takes that field of the last answer of a "second" step (e.g. a link).
            for (java.util.Map.Entry<String, String> field : last.entrySet()) rest = rest.replace("${" + field.getKey() + "}", field.getValue());
            switch (word) {
                case "tap":
                    if (!phone.tap(rest)) System.out.println("!! nothing shows \"" + rest + "\"");
                    break;
                case "tapimage":
                    String[] image = rest.trim().split(" ");
                    if (!phone.tapImage(image[0], image.length > 1 ? Integer.parseInt(image[1]) : 0)) System.out.println("!! no image shows \"" + rest + "\"");
                    break;
                case "images": System.out.println(phone.describeImages()); break;
                case "other-device":
                    // other-device [force]: a second phone on this account asks for the session.
                    System.out.println("other device: " + phone.otherDevice(rest.trim().equals("force")));
                    break;
                case "min-version":
                    // min-version N: the server stand-in now serves only clients of version N or newer.
                    server.StandInServer.minVersion = Integer.parseInt(rest.trim());
                    break;
                case "tapclass":
                    String[] spec = rest.trim().split(" ");
                    if (!phone.tapClass(spec[0], spec.length > 1 ? Integer.parseInt(spec[1]) : 0)) System.out.println("!! no " + rest);
                    break;
                case "tapall": System.out.println("tapped " + phone.tapAll(rest)); break;
                case "play": {
                    // play TEXT N: calls and taps the hand's cards until TEXT shows, at most N times.
                    String[] until = rest.trim().split(" ");
                    if (!phone.playUntil(until[0], Integer.parseInt(until[1]))) System.out.println("!! no " + until[0]);
                    break;
                }
                case "tapkind": {
                    // tapkind CLASS N: the Nth (from 0) visible actor of that class, for buttons showing no text.
                    String[] kind = rest.trim().split(" ");
                    if (!phone.tapActor(phone.findKind(kind[0], kind.length > 1 ? Integer.parseInt(kind[1]) : 0))) System.out.println("!! no " + rest);
                    break;
                }
                case "tapat": {
                    // tapat X Y: the screen pixel, from the top left (e.g. beside a popup).
                    String[] xy = rest.trim().split(" ");
                    phone.tapAt(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    break;
                }
                case "other": other(players, rest); break;
                case "type": phone.type(rest); break;
                case "enter": phone.type("\n"); break;
                case "back": phone.back(); break;
                case "second": {
                    // second NAME METHOD PATH [JSON]: another player's client calls the server stand-in
                    // ("${key}" takes that field of the last answer, e.g. the id of a table just made)
                    for (java.util.Map.Entry<String, String> field : last.entrySet()) {
                        rest = rest.replace("${" + field.getKey() + "}", field.getValue());
                    }
                    String[] call = rest.split(" ", 4);
                    SecondClient client = others.get(call[0]);
                    if (client == null) others.put(call[0], client = new SecondClient(call[0]));
                    if (call[1].equals("online")) {
                        client.online();
                        break;
                    }
                    String answer = client.call(call[1], call[2], call.length > 3 ? call[3] : null);
                    System.out.println("<< " + answer);
                    if (answer.startsWith("{")) {
                        for (com.badlogic.gdx.utils.JsonValue field : new com.badlogic.gdx.utils.JsonReader().parse(answer)) {
                            if (field.isValue()) last.put(field.name, field.asString());
                        }
                    }
                    break;
                }
                case "cancel":
                    if (!phone.cancelDialog()) System.out.println("!! no Android dialog shows");
                    break;
                case "link": phone.openLink(rest); break;
                case "push": phone.pushPayload(rest.split(" ")); break;
                case "wait": phone.frames(Integer.parseInt(rest.trim())); break;
                default: System.out.println("!! unknown step: " + step);
            }
            phone.frames(10);
            System.out.println("== " + step + "\n" + phone.describe());
        }
        if (local) server.StandInServer.stop();
    }

    /**
     * Another person (OtherPlayer, with -Dphone.local=true): "other NAME open MODE TIME [PASSWORD]"
     * opens a table, "other NAME sit" sits at NAME's table, "other NAME leave" leaves it; "other NAME
     * tier TIER" gives NAME a paid tier before sitting, "other NAME vote yes|no|none" answers the
     * table's votes so, "other NAME restart" asks for a restart vote, "other NAME kick OTHER" asks
     * to kick OTHER, "other NAME register PASSWORD" signs NAME up,
     * "other NAME say TEXT" writes in the table's chat (what NAME's table client gets is printed).
     */
    private static void other(java.util.Map<String, Object[]> others, String step) throws Exception {
        String[] words = step.trim().split(" ");
        // "other NAME sit" at a table NAME did not open sits at the newest table of the lobby.
        Object[] known = others.get(words[0]);
        if (known == null) others.put(words[0], known = new Object[] {new OtherPlayer(words[0]), null});
        OtherPlayer player = (OtherPlayer) known[0];
        if (words[1].equals("open")) {
            known[1] = player.create(Integer.parseInt(words[2]), Integer.parseInt(words[3]), words.length > 4 ? words[4] : null);
        } else if (words[1].equals("bid")) {
            player.bids = true;
        } else if (words[1].equals("tier")) {
            player.tier = words[2];
        } else if (words[1].equals("vote")) {
            player.answer(words[2].equals("none") ? null : Boolean.valueOf(words[2].equals("yes")));
        } else if (words[1].equals("restart")) {
            player.send(new com.melbeno.pockettarneeb.packets.VoteRequestPacket(player.seat(), 1));
        } else if (words[1].equals("kick")) {
            player.send(new com.melbeno.pockettarneeb.packets.KickRequestPacket(player.seat(), ((OtherPlayer) others.get(words[2])[0]).id()));
        } else if (words[1].equals("sit")) {
            com.badlogic.gdx.utils.JsonValue table = known[1] != null ? (com.badlogic.gdx.utils.JsonValue) known[1]
                    : player.call("GET", "/multiplayer/lobby/games", null).get(0);
            player.sit(table.getString("id"), table.getString("server"));
        } else if (words[1].equals("register")) {
            player.register(words[2]);
        } else if (words[1].equals("say")) {
            player.say(step.trim().split(" ", 3)[2]);
        } else {
            player.leave();
        }
        Thread.sleep(500);
    }
}
