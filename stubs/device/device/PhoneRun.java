// Runs the phone stand-in from the command line (see README): boots the game and follows a script
// of user actions, one a line: "tap TEXT", "type TEXT", "back", "wait N" (frames), "# comment".
// -Dphone.script=FILE reads the script from a file, -Dphone.steps="tap Play;wait 30" takes it
// inline; -Dphone.local=true starts the server stand-in (stubs/server) in this run and sends the
// API to it.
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
        System.out.println("== started\n" + phone.describe());
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            String word = step.split(" ", 2)[0];
            String rest = step.length() > word.length() ? step.substring(word.length() + 1) : "";
            switch (word) {
                case "tap":
                    if (!phone.tap(rest)) System.out.println("!! nothing shows \"" + rest + "\"");
                    break;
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
                case "type": phone.type(rest); break;
                case "back": phone.back(); break;
                case "wait": phone.frames(Integer.parseInt(rest.trim())); break;
                default: System.out.println("!! unknown step: " + step);
            }
            phone.frames(10);
            System.out.println("== " + step + "\n" + phone.describe());
        }
        if (local) server.StandInServer.stop();
    }
}
