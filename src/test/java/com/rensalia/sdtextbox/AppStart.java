package com.rensalia.sdtextbox;

import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as AppTest does and prints the texts that its screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("Started " + main.getClass().getSimpleName() + "; the screen shows:");
        for (TextView text : texts(main.getWindow().getDecorView()))
            if (text.length() > 0)
                System.out.println("  " + text.getText());
    }
}
