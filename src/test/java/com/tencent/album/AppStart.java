package com.tencent.album;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the album server from stubs/ in-process, album.server set, and the app
 * launched under Robolectric from the manifest's launcher as a phone would. It prints the activity
 * that shows and its visible texts, and writes target/start.png. The property start.steps gives the
 * user's taps and typing, separated by ';':
 * tap:idName, text:文字 (taps the shown text), type:idName=text, back, wait:ms, code:phone (types the
 * verify code the server logged for that phone into phonepswd).
 * Not a test of its own: surefire's default includes don't pick it up.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        restartServer(System.getProperties()); // what the operator publishes: -Dalbumserver.*
        phone.launch(null).pump(2500);
        show("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.length() == 0) {
                continue;
            }
            String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                phone.tap(arg);
            } else if (step.startsWith("text:")) {
                phone.tapText(arg);
            } else if (step.startsWith("type:")) {
                phone.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.equals("back")) {
                phone.back();
            } else if (step.startsWith("wait:")) {
                phone.pump(Long.parseLong(arg));
            } else if (step.startsWith("code:")) {
                phone.type("phonepswd", server.verifyCodeFor(arg));
            }
            phone.pump(1500);
            show(step);
        }
        phone.screenshot(new File("target/start.png"));
        System.out.println("screen written to target/start.png");
    }

    private void show(String step) {
        System.out.println("[" + step + "] " + phone.describe()
                + (phone.toast() == null ? "" : "  toast: " + phone.toast()));
    }
}
