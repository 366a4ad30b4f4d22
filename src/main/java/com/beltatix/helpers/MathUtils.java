/*
 * Returns true for roughly probability out of 100 calls: each call draws 0 to 99, so 30 gives 30
 * in 100.
 */
package com.beltatix.helpers;

import java.util.Random;

public class MathUtils {
    public static boolean getRandomBoolean(int probability){
        Random random = new Random();
        int min = 0;
        int randValue = random.nextInt(100 - min) + min;

        return (randValue < probability);        
    }
}
