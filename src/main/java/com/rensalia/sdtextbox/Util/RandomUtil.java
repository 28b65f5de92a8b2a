package com.rensalia.sdtextbox.Util;

import java.util.Random;

public class RandomUtil {

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandomNum(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
