package unnamed;

import java.util.Random;

// source = Java class Random
public class RandomSource extends Random
{
}
