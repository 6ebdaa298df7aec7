// Runs the phone stand-in from the command line (see README): boots the game and follows a script
// of user actions, one a line: "tap TEXT", "tapclass CLASS", "type TEXT", "back", "wait N" (frames), "# comment".
// -Dphone.script=FILE reads the script from a file, -Dphone.steps="tap Play;wait 30" takes it
// inline; -Dphone.local=true starts the server stand-in (stubs/server) in this run and sends the
// API to it. "tapnth N TEXT" taps the N-th (from 0) actor showing TEXT, named so or of that class.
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
                case "tapclass":
                    if (!phone.tapClass(rest)) System.out.println("!! no visible " + rest);
                    break;
                case "tapnth": {
                    String[] nth = rest.split(" ", 2);
                    if (!phone.tapNth(Integer.parseInt(nth[0]), nth[1])) System.out.println("!! no " + rest);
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
