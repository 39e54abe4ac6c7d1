/*
 * Publishes a fixed table of named int constants and int arrays that other code reads by name.
 * Nothing here computes, and no member refers to another, so there is no initialization order to
 * keep. The single constants run from 0 to 64, are declared in name order rather than value order,
 * and often share a value. Array entries come from two bands, 16,842,752 to 16,844,359 and
 * 2,130,968,576 to 2,130,969,770. Each array is strictly ascending, so within an array no value
 * repeats and any lower-band entries come before the upper-band ones.
 */
package app.resources;

/**
 * Final, so it cannot be extended. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and an instance holds nothing of its own.
 */
public final class ResourceIds {
    /**
     * Each int here is a constant variable, being static, final and set from a literal, so javac
     * copies the number into every class that reads it rather than looking it up at run time.
     * After changing idA from 4 to 5, a class compiled before the change still uses 4 until it too
     * is recompiled.
     */
    public static final int idA = 4;
    /**
     * Values repeat across names, so a number alone does not always identify one constant. Two
     * names with equal values, such as idA and idQ at 4, cannot both be case labels in one switch,
     * because javac rejects that as a duplicate label. The run idA0 through idS0 climbs by one per
     * letter from 19 to 37.
     */
    public static final int idA0 = 19;
    /**
     * Neighbours in this list need not be related by value: idA1 is 0 directly after idA0 at 19.
     * The suffix-1 names come in short runs, several of them restarting at 0, such as idA1 and
     * idB1 at 0 and 1, or idL1 through idN1 at 0, 1 and 2.
     */
    public static final int idA1 = 0;
    public static final int idA5 = 6;
    public static final int idA6 = 60;
    public static final int idB = 5;
    public static final int idB0 = 20;
    public static final int idB1 = 1;
    public static final int idB2 = 0;
    public static final int idB5 = 7;
    public static final int idB6 = 61;
    public static final int idC = 6;
    public static final int idC0 = 21;
    public static final int idC2 = 1;
    public static final int idC5 = 8;
    public static final int idC6 = 62;
    public static final int idD = 7;
    public static final int idD0 = 22;
    public static final int idD2 = 2;
    /**
     * The suffix-4 names climb by one per letter from idD4 at 0 to idZ4 at 22. The lower-case ones
     * start new runs: ida4 through idh4 hold 2 to 9, and idm4 through idt4 hold 0 to 7.
     */
    public static final int idD4 = 0;
    public static final int idD5 = 9;
    public static final int idD6 = 63;
    public static final int idE = 8;
    public static final int idE0 = 23;
    public static final int idE1 = 0;
    public static final int idE4 = 1;
    public static final int idE5 = 10;
    public static final int idE6 = 64;
    public static final int idF = 9;
    public static final int idF0 = 24;
    public static final int idF2 = 1;
    public static final int idF4 = 2;
    public static final int idF5 = 11;
    public static final int idG = 10;
    public static final int idG0 = 25;
    public static final int idG1 = 0;
    public static final int idG2 = 2;
    public static final int idG4 = 3;
    public static final int idG5 = 12;
    /**
     * Suffix-6 values jump here: idA6 through idE6 hold 60 to 64, while idG6, idH6 and idI6 hold
     * 0, 1 and 2.
     */
    public static final int idG6 = 0;
    public static final int idH = 11;
    public static final int idH0 = 26;
    public static final int idH1 = 1;
    public static final int idH2 = 3;
    public static final int idH4 = 4;
    public static final int idH5 = 13;
    public static final int idH6 = 1;
    public static final int idI0 = 27;
    public static final int idI2 = 4;
    public static final int idI4 = 5;
    public static final int idI5 = 14;
    public static final int idI6 = 2;
    public static final int idJ0 = 28;
    public static final int idJ2 = 6;
    public static final int idJ4 = 6;
    public static final int idJ5 = 15;
    public static final int idK0 = 29;
    public static final int idK2 = 7;
    public static final int idK4 = 7;
    public static final int idK5 = 16;
    public static final int idL0 = 30;
    public static final int idL1 = 0;
    public static final int idL2 = 8;
    public static final int idL4 = 8;
    public static final int idL5 = 17;
    /**
     * Plain names without a digit form runs that restart at 0. idA through idH hold 4 to 11, and
     * idM through idZ hold 0 to 13, so idQ through idX carry the same values as idA through idH;
     * for example, idQ and idA are both 4.
     */
    public static final int idM = 0;
    public static final int idM0 = 31;
    public static final int idM1 = 1;
    public static final int idM2 = 9;
    public static final int idM4 = 9;
    public static final int idM5 = 18;
    public static final int idN = 1;
    public static final int idN0 = 32;
    public static final int idN1 = 2;
    public static final int idN4 = 10;
    public static final int idN5 = 19;
    public static final int idO = 2;
    public static final int idO0 = 33;
    /**
     * idO2 through idX2 climb by one from 0 to 9, reusing numbers already held by earlier suffix-2
     * names such as idB2 at 0 and idC2 at 1.
     */
    public static final int idO2 = 0;
    public static final int idO4 = 11;
    public static final int idO5 = 20;
    public static final int idP = 3;
    public static final int idP0 = 34;
    public static final int idP2 = 1;
    /**
     * Every suffix-3 name holds 0, 1 or 2. They come in short runs that restart at 0, such as idY3
     * and idZ3 at 0 and 1, or ido3 through idq3 at 0, 1 and 2.
     */
    public static final int idP3 = 0;
    public static final int idP4 = 12;
    public static final int idP5 = 21;
    public static final int idQ = 4;
    public static final int idQ0 = 35;
    public static final int idQ2 = 2;
    public static final int idQ4 = 13;
    public static final int idQ5 = 22;
    public static final int idR = 5;
    public static final int idR0 = 36;
    public static final int idR2 = 3;
    public static final int idR4 = 14;
    public static final int idR5 = 23;
    public static final int idS = 6;
    public static final int idS0 = 37;
    public static final int idS2 = 4;
    public static final int idS4 = 15;
    public static final int idS5 = 24;
    public static final int idT = 7;
    public static final int idT0 = 39;
    public static final int idT2 = 5;
    public static final int idT4 = 16;
    public static final int idT5 = 25;
    public static final int idU = 8;
    public static final int idU0 = 40;
    public static final int idU2 = 6;
    public static final int idU4 = 17;
    public static final int idU5 = 26;
    public static final int idV = 9;
    public static final int idV0 = 41;
    public static final int idV2 = 7;
    public static final int idV3 = 0;
    public static final int idV4 = 18;
    public static final int idV5 = 27;
    public static final int idW = 10;
    public static final int idW2 = 8;
    public static final int idW4 = 19;
    public static final int idW5 = 28;
    public static final int idX = 11;
    /**
     * A second suffix-0 run starts at 0 with idX0, idY0 and idZ0. ida0 through idd0 then jump to
     * 14 to 17, so ida0 shares 14 with idv0 further down.
     */
    public static final int idX0 = 0;
    public static final int idX2 = 9;
    public static final int idX4 = 20;
    public static final int idX5 = 29;
    public static final int idY = 12;
    public static final int idY0 = 1;
    public static final int idY3 = 0;
    public static final int idY4 = 21;
    public static final int idY5 = 30;
    public static final int idZ = 13;
    public static final int idZ0 = 2;
    public static final int idZ3 = 1;
    public static final int idZ4 = 22;
    public static final int idZ5 = 31;
    public static final int ida0 = 14;
    public static final int ida1 = 3;
    public static final int ida3 = 0;
    public static final int ida4 = 2;
    /**
     * The suffix-5 names form overlapping runs. idA5 through idZ5 climb by one per letter from 6
     * to 31, ida5 to idc5 drop back to 23 to 25, and from ide5 the lower-case names restart at 0,
     * so idE5 and ido5 both hold 10.
     */
    public static final int ida5 = 23;
    public static final int ida6 = 32;
    public static final int idb0 = 15;
    public static final int idb1 = 4;
    public static final int idb3 = 1;
    public static final int idb4 = 3;
    public static final int idb5 = 24;
    public static final int idb6 = 33;
    public static final int idc0 = 16;
    public static final int idc1 = 5;
    public static final int idc4 = 4;
    public static final int idc5 = 25;
    public static final int idc6 = 34;
    public static final int idd0 = 17;
    public static final int idd1 = 6;
    public static final int idd4 = 5;
    public static final int idd6 = 35;
    public static final int ide3 = 0;
    public static final int ide4 = 6;
    public static final int ide5 = 0;
    public static final int ide6 = 36;
    public static final int idf2 = 0;
    public static final int idf3 = 1;
    public static final int idf4 = 7;
    public static final int idf5 = 1;
    public static final int idf6 = 37;
    public static final int idg1 = 0;
    public static final int idg4 = 8;
    public static final int idg5 = 2;
    public static final int idg6 = 38;
    /**
     * The last suffix-0 run climbs by one per letter from idh0 at 0 to idz0 at 18. It covers again
     * the 0 to 2 of idX0 to idZ0 and the 14 to 17 of ida0 to idd0, and it stops just below the 19
     * where idA0 begins.
     */
    public static final int idh0 = 0;
    public static final int idh1 = 1;
    public static final int idh2 = 0;
    public static final int idh3 = 0;
    public static final int idh4 = 9;
    public static final int idh5 = 3;
    public static final int idh6 = 39;
    public static final int idi0 = 1;
    public static final int idi2 = 1;
    public static final int idi3 = 1;
    public static final int idi5 = 4;
    public static final int idi6 = 40;
    public static final int idj0 = 2;
    public static final int idj1 = 0;
    public static final int idj2 = 2;
    public static final int idj5 = 5;
    public static final int idj6 = 41;
    public static final int idk0 = 3;
    public static final int idk1 = 1;
    public static final int idk2 = 3;
    public static final int idk3 = 0;
    public static final int idk5 = 6;
    public static final int idk6 = 42;
    public static final int idl0 = 4;
    public static final int idl1 = 2;
    public static final int idl2 = 4;
    public static final int idl3 = 1;
    public static final int idl5 = 7;
    public static final int idl6 = 43;
    public static final int idm0 = 5;
    public static final int idm2 = 5;
    public static final int idm3 = 2;
    public static final int idm4 = 0;
    public static final int idm5 = 8;
    public static final int idm6 = 44;
    /**
     * Lower-case plain names restart at 0 as well: idn, ido and idp hold 0, 1 and 2, and idw
     * through idz hold 0 to 3, the same values as idM through idP.
     */
    public static final int idn = 0;
    public static final int idn0 = 6;
    public static final int idn2 = 6;
    public static final int idn4 = 1;
    public static final int idn5 = 9;
    public static final int idn6 = 45;
    public static final int ido = 1;
    public static final int ido0 = 7;
    public static final int ido2 = 7;
    public static final int ido3 = 0;
    public static final int ido4 = 2;
    public static final int ido5 = 10;
    public static final int ido6 = 46;
    public static final int idp = 2;
    public static final int idp0 = 8;
    public static final int idp2 = 8;
    public static final int idp3 = 1;
    public static final int idp4 = 3;
    public static final int idp5 = 12;
    public static final int idp6 = 47;
    public static final int idq0 = 9;
    public static final int idq2 = 9;
    public static final int idq3 = 2;
    public static final int idq4 = 4;
    public static final int idq5 = 14;
    public static final int idq6 = 48;
    public static final int idr0 = 10;
    public static final int idr2 = 10;
    public static final int idr4 = 5;
    public static final int idr6 = 49;
    public static final int ids0 = 11;
    public static final int ids2 = 11;
    public static final int ids4 = 6;
    /**
     * ids5 is 0, and idu5 restarts the count at 0 again, running to idz5 at 5, the same values
     * that ide5 through idj5 hold.
     */
    public static final int ids5 = 0;
    public static final int ids6 = 50;
    public static final int idt0 = 12;
    public static final int idt2 = 12;
    public static final int idt3 = 0;
    public static final int idt4 = 7;
    public static final int idt6 = 51;
    public static final int idu0 = 13;
    public static final int idu2 = 13;
    public static final int idu3 = 1;
    public static final int idu5 = 0;
    public static final int idu6 = 52;
    public static final int idv0 = 14;
    public static final int idv2 = 14;
    public static final int idv3 = 2;
    public static final int idv5 = 1;
    public static final int idv6 = 53;
    public static final int idw = 0;
    public static final int idw0 = 15;
    public static final int idw2 = 15;
    public static final int idw5 = 2;
    /**
     * The lower-case suffix-6 run climbs by one per letter from ida6 at 32 to idw6 at 54. idx6 to
     * idz6 then hold 57 to 59, just below the 60 to 64 of idA6 to idE6.
     */
    public static final int idw6 = 54;
    public static final int idx = 1;
    public static final int idx0 = 16;
    public static final int idx2 = 16;
    public static final int idx5 = 3;
    public static final int idx6 = 57;
    public static final int idy = 2;
    public static final int idy0 = 17;
    public static final int idy2 = 19;
    public static final int idy5 = 4;
    public static final int idy6 = 58;
    public static final int idz = 3;
    public static final int idz0 = 18;
    public static final int idz2 = 20;
    public static final int idz5 = 5;
    public static final int idz6 = 59;

    /**
     * An array is final only as a reference: its elements sit in one array object that every
     * reader shares, so a write through any reader is seen by all of them. idsa holds 29
     * upper-band values. Ascending order is what java.util.Arrays.binarySearch needs, so a value
     * inserted out of place would make such a search unreliable.
     */
    public static final int[] idsa = {
        2130968652, 2130968659, 2130968660, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906,
        2130968907, 2130968946, 2130968963, 2130968964, 2130969001, 2130969093, 2130969100, 2130969106,
        2130969107, 2130969111, 2130969130, 2130969149, 2130969298, 2130969391, 2130969440, 2130969448,
        2130969449, 2130969573, 2130969577, 2130969690, 2130969702,
    };

    /**
     * idsb and idsc hold one lower-band value each. 16842931 also opens idsv1 and idsZ1, and
     * 16843071 recurs in several arrays, among them idsf0, idsq1 and idst5.
     */
    public static final int[] idsb = {
        16842931,
    };

    public static final int[] idsc = {
        16843071,
    };

    /**
     * idsd has length zero: a loop over it runs no times, and any index, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] idsd = {

    };

    /**
     * Five of these six values, all but 2130968862, also occur in idsa, but at other positions.
     * For example, 2130969093 is idse[3] and idsa[13], so an index that fits one array names a
     * different value in the other.
     */
    public static final int[] idse = {
        2130968652, 2130968659, 2130968862, 2130969093, 2130969577, 2130969702,
    };

    public static final int[] idsf = {
        2130969023, 2130969136,
    };

    public static final int[] idsg = {
        16842994, 2130968719, 2130968720, 2130969274, 2130969275, 2130969387, 2130969519, 2130969521,
    };

    /**
     * idsh and idsw4 list the same six values in the same order, yet each initializer creates its
     * own array. So idsh == idsw4 is false while java.util.Arrays.equals(idsh, idsw4) is true, and
     * a change to one leaves the other unchanged.
     */
    public static final int[] idsh = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    /**
     * 16843161 is shared: it is idsi[1], idsj[0] and the single entry of idsx4.
     */
    public static final int[] idsi = {
        16842960, 16843161,
    };

    public static final int[] idsj = {
        16843161, 16843849, 16843850, 16843851,
    };

    public static final int[] idsk = {
        16842964, 16843919, 16844096, 2130969001, 2130969024, 2130969260, 2130969261, 2130969565,
    };

    public static final int[] idsl = {
        2130969559, 2130969560, 2130969562, 2130969563,
    };

    public static final int[] idsm = {
        2130969247, 2130969248, 2130969249,
    };

    public static final int[] idsq = {
        16843033, 2130969550, 2130969688, 2130969689,
    };

    /**
     * idsr begins with 16843074, the value also found at idsz4[2].
     */
    public static final int[] idsr = {
        16843074, 2130969684, 2130969685, 2130969686,
    };

    /**
     * idss holds lower-band values only. Its first value, 16842804, also opens idst, idsg0, idsn3,
     * idsF6 and idsK6.
     */
    public static final int[] idss = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
    };

    /**
     * idst has 22 entries: one lower-band value at index 0 followed by 21 from the upper band.
     */
    public static final int[] idst = {
        16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968976, 2130968977,
        2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130968984, 2130969005, 2130969051,
        2130969073, 2130969082, 2130969174, 2130969267, 2130969626, 2130969660,
    };

    /**
     * idsu is the longest array here, with 127 entries: two lower-band values at indexes 0 and 1,
     * then 125 upper-band ones. Because order is ascending, inserting a value near the front moves
     * every later entry up one index, which matters to any code that reads this array by fixed
     * position.
     */
    public static final int[] idsu = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
        2130968610, 2130968611, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968645,
        2130968688, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724,
        2130968807, 2130968816, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876,
        2130968877, 2130968884, 2130968885, 2130968892, 2130968917, 2130968960, 2130968961, 2130968962,
        2130968966, 2130968971, 2130968993, 2130968996, 2130968998, 2130968999, 2130969000, 2130969106,
        2130969124, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969277, 2130969278,
        2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969416, 2130969417,
        2130969418, 2130969439, 2130969441, 2130969465, 2130969467, 2130969468, 2130969469, 2130969497,
        2130969500, 2130969501, 2130969502, 2130969538, 2130969539, 2130969586, 2130969637, 2130969639,
        2130969640, 2130969641, 2130969643, 2130969644, 2130969645, 2130969646, 2130969654, 2130969655,
        2130969704, 2130969705, 2130969706, 2130969707, 2130969744, 2130969758, 2130969759, 2130969760,
        2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767,
    };

    public static final int[] idsv = {
        2130968653, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130969108, 2130969109,
        2130969336, 2130969397, 2130969742, 2130969743,
    };

    public static final int[] idsI = {
        16843065, 2130969098, 2130969131, 2130969348, 2130969512, 2130969514, 2130969714, 2130969717,
        2130969719,
    };

    /**
     * idsJ ends with 2130969409, 2130969411 and 2130969412, the first three entries of idsR1, but
     * it lacks idsR1's fourth entry, 2130969415.
     */
    public static final int[] idsJ = {
        2130968661, 2130969001, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969101,
        2130969390, 2130969409, 2130969411, 2130969412,
    };

    public static final int[] idsK = {
        16843072, 2130969144,
    };

    /**
     * idsL has 19 entries and starts with three lower-band values. It holds all four entries of
     * idsR1 as one contiguous run at indexes 13 to 16, and ends at indexes 17 and 18 with
     * 2130969506 and 2130969509, the pair that makes up idsg3.
     */
    public static final int[] idsL = {
        16843039, 16843040, 16843840, 2130968661, 2130968675, 2130968676, 2130968677, 2130968678,
        2130968679, 2130968681, 2130968682, 2130968683, 2130969088, 2130969409, 2130969411, 2130969412,
        2130969415, 2130969506, 2130969509,
    };

    public static final int[] idse0 = {
        2130968630,
    };

    public static final int[] idsf0 = {
        16843071, 16843072, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791,
        2130968908, 2130968909, 2130968911, 2130968912, 2130968914,
    };

    /**
     * idsg0 has 42 entries: seven lower-band ones at indexes 0 to 6 and 35 upper-band ones after
     * them.
     */
    public static final int[] idsg0 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968810, 2130968811,
        2130968814, 2130968815, 2130968817, 2130968818, 2130968819, 2130968821, 2130968822, 2130968823,
        2130968824, 2130968825, 2130968826, 2130968827, 2130968832, 2130968833, 2130968834, 2130968836,
        2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130969015,
        2130969099, 2130969112, 2130969116, 2130969481, 2130969506, 2130969509, 2130969516, 2130969656,
        2130969665,
    };

    public static final int[] idsW0 = {
        2130968809, 2130968828, 2130968829, 2130968830, 2130969503, 2130969522, 2130969523,
    };

    public static final int[] idse1 = {
        2130969132, 2130969134, 2130969135,
    };

    public static final int[] idsf1 = {
        2130968851, 2130968854,
    };

    public static final int[] idsi1 = {
        2130968852, 2130969326, 2130969504,
    };

    public static final int[] idsm1 = {
        2130968866, 2130968867, 2130968868, 2130968915, 2130969026, 2130969027, 2130969028, 2130969029,
        2130969030, 2130969031, 2130969032, 2130969033, 2130969036, 2130969084, 2130969339, 2130969492,
        2130969494, 2130969566, 2130969690, 2130969692, 2130969693, 2130969703,
    };

    public static final int[] idsn1 = {
        2130969182, 2130969183,
    };

    public static final int[] idso1 = {
        16843173, 16843551, 16844359, 2130968631, 2130969170,
    };

    public static final int[] idsp1 = {
        16843015, 2130968716, 2130968725, 2130968726,
    };

    /**
     * idsq1 has 123 entries, 27 of them lower-band. It and idst1 agree entry for entry at indexes
     * 0 to 12 and then part: idsq1[13] is 16843551 while idst1[13] is 16843189, so a position
     * valid for one names a different value in the other.
     */
    public static final int[] idsq1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636,
        2130968670, 2130968671, 2130968672, 2130968803, 2130968897, 2130968898, 2130968975, 2130969053,
        2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
        2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969069, 2130969070,
        2130969071, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
        2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
        2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
        2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
        2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
        2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969234,
        2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
        2130969245, 2130969250, 2130969381, 2130969382, 2130969424, 2130969431, 2130969437, 2130969459,
        2130969460, 2130969461, 2130969728, 2130969730, 2130969732, 2130969749,
    };

    /**
     * idsr1 has 114 entries, 25 of them lower-band. It opens with 16842948 like idsq1, idst1 and
     * idsX1, but its second entry is 16842965, where idsq1 and idst1 have 16842960 and idsX1 has
     * 16842996.
     */
    public static final int[] idsr1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968670, 2130968671, 2130968672,
        2130968803, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968894, 2130968897,
        2130968898, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
        2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068,
        2130969069, 2130969070, 2130969071, 2130969176, 2130969184, 2130969185, 2130969186, 2130969187,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
        2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
        2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
        2130969228, 2130969229, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
        2130969240, 2130969241, 2130969242, 2130969245, 2130969246, 2130969250,
    };

    public static final int[] idss1 = {
        2130968900, 2130969436,
    };

    /**
     * idst1 has 121 entries. The first 29 are lower-band, and idst1[29], 2130968576, is the
     * smallest upper-band value in any array of this class.
     */
    public static final int[] idst1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968576, 2130968635, 2130968636, 2130968670, 2130968671, 2130968672, 2130968803, 2130968897,
        2130968898, 2130968959, 2130968975, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
        2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
        2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969184, 2130969185, 2130969186,
        2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
        2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969203,
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
        2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
        2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228,
        2130969229, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
        2130969241, 2130969242, 2130969245, 2130969250, 2130969381, 2130969382, 2130969424, 2130969431,
        2130969437, 2130969461, 2130969730, 2130969732,
    };

    public static final int[] idsu1 = {
        2130969169, 2130969564,
    };

    public static final int[] idsv1 = {
        16842931, 2130969179, 2130969180, 2130969181, 2130969230, 2130969243, 2130969244,
    };

    public static final int[] idsw1 = {
        2130968643, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947,
        2130968948, 2130968949, 2130969346,
    };

    public static final int[] idsx1 = {
        2130968641, 2130968642, 2130968669, 2130968870, 2130968980, 2130969087, 2130969537, 2130969672,
    };

    public static final int[] idsy1 = {
        2130968865, 2130969001, 2130969034, 2130969099, 2130969516, 2130969520,
    };

    public static final int[] idsz1 = {
        2130968673, 2130968674,
    };

    public static final int[] idsC1 = {
        16842766, 2130968661, 2130968662, 2130968687, 2130969001, 2130969015, 2130969042, 2130969043,
        2130969099, 2130969110, 2130969338, 2130969446, 2130969481, 2130969506, 2130969509, 2130969516,
        2130969739,
    };

    /**
     * idsD1's only value, 2130968673, is also idsz1[0], so idsz1 is idsD1 followed by 2130968674.
     */
    public static final int[] idsD1 = {
        2130968673,
    };

    public static final int[] idsF1 = {
        2130969160, 2130969268,
    };

    public static final int[] idsI1 = {
        2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
    };

    public static final int[] idsJ1 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969072, 2130969081, 2130969082, 2130969083,
        2130969737,
    };

    public static final int[] idsK1 = {
        16843017, 16843264, 2130969085,
    };

    public static final int[] idsO1 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
    };

    public static final int[] idsP1 = {
        16843173, 16844052,
    };

    public static final int[] idsQ1 = {
        2130968633, 2130968684, 2130968709, 2130968916, 2130968936, 2130969125, 2130969126, 2130969127,
        2130969128, 2130969407, 2130969487, 2130969488, 2130969489, 2130969751,
    };

    public static final int[] idsR1 = {
        2130969409, 2130969411, 2130969412, 2130969415,
    };

    /**
     * idsS1 has 19 entries and starts at 16843551 like idsT1 and idsV1. It keeps 16843552 and
     * 16843553, which those two skip, so from index 1 its positions differ from theirs.
     */
    public static final int[] idsS1 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968939, 2130969086, 2130969381, 2130969383, 2130969728, 2130969730,
        2130969732,
    };

    /**
     * idsT1 and idsV1 each have 21 entries and match at indexes 0 to 15. At index 16, idsT1 holds
     * 2130969753 and idsV1 holds 2130969752, and from there idsV1 stays one lower, ending at
     * 2130969756 where idsT1 ends at 2130969757.
     */
    public static final int[] idsT1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968939, 2130969086, 2130969381, 2130969383, 2130969730, 2130969732, 2130969753,
        2130969754, 2130969755, 2130969756, 2130969757,
    };

    public static final int[] idsU1 = {
        2130968939, 2130968975, 2130969086, 2130969167, 2130969383, 2130969424, 2130969426, 2130969427,
        2130969428, 2130969429, 2130969524, 2130969730,
    };

    public static final int[] idsV1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968939, 2130969086, 2130969381, 2130969383, 2130969730, 2130969732, 2130969752,
        2130969753, 2130969754, 2130969755, 2130969756,
    };

    public static final int[] idsW1 = {
        2130969086, 2130969383, 2130969384, 2130969385, 2130969399, 2130969401, 2130969402, 2130969734,
        2130969735, 2130969736, 2130969746, 2130969747, 2130969748,
    };

    /**
     * idsX1 has 75 entries, nine of them lower-band. Its upper-band run from 2130969184 steps from
     * 2130969217 straight to 2130969219; the value it leaves out, 2130969218, is present in idsq1,
     * idst1 and idsN3.
     */
    public static final int[] idsX1 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968670, 2130968671, 2130968672, 2130968803, 2130968897, 2130968898, 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
        2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
        2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
        2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
        2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
        2130969227, 2130969228, 2130969229, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
        2130969239, 2130969240, 2130969241, 2130969242, 2130969245, 2130969250, 2130969337, 2130969342,
        2130969347, 2130969351,
    };

    public static final int[] idsY1 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968964, 2130968969, 2130969343, 2130969515,
    };

    /**
     * idsZ1 opens with 16842931, the sole entry of idsb.
     */
    public static final int[] idsZ1 = {
        16842931, 16842996, 16842997, 16843137,
    };

    public static final int[] idsa2 = {
        2130969129, 2130969133,
    };

    public static final int[] idsb2 = {
        16843436, 16843437,
    };

    public static final int[] idsc2 = {
        2130968654, 2130968655, 2130968656, 2130968657,
    };

    public static final int[] idsd2 = {
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
    };

    /**
     * idse2's single value, 16843296, is also idsW3[2].
     */
    public static final int[] idse2 = {
        16843296,
    };

    /**
     * idsg2 has 21 entries, six of them lower-band, and holds 2130968924, the value that idsX3's
     * range passes over.
     */
    public static final int[] idsg2 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968924,
        2130969001, 2130969111, 2130969113, 2130969114, 2130969115, 2130969117, 2130969118, 2130969481,
        2130969506, 2130969509, 2130969567, 2130969568,
    };

    public static final int[] idsA2 = {
        2130968808, 2130969503, 2130969523,
    };

    public static final int[] idsE2 = {
        16843277, 2130968950, 2130968951, 2130968952, 2130968953, 2130969396, 2130969466, 2130969768,
        2130969769, 2130969770,
    };

    public static final int[] idsN2 = {
        16843191, 16843192, 16843193, 16843194, 2130969142, 2130969153, 2130969154, 2130969161,
        2130969162, 2130969166,
    };

    public static final int[] idsY2 = {
        16843237, 2130968788, 2130968810, 2130968812, 2130968813, 2130968814, 2130969481, 2130969506,
        2130969509, 2130969561, 2130969567, 2130969568,
    };

    public static final int[] idsZ2 = {
        2130968725, 2130969740,
    };

    public static final int[] idsc3 = {
        2130968965, 2130968967, 2130968968, 2130968970,
    };

    /**
     * idsd3 repeats idsZ2 exactly, the same two values in the same order, but as a separate array,
     * so editing one does not alter the other.
     */
    public static final int[] idsd3 = {
        2130968725, 2130969740,
    };

    /**
     * The pair that forms idsg3, 2130969506 and 2130969509, appears as adjacent entries in idsL,
     * idsg0, idsC1, idsg2, idsY2, idsI3, idsi4 and idst5. idsF3 ends with 2130969506 alone.
     */
    public static final int[] idsg3 = {
        2130969506, 2130969509,
    };

    public static final int[] idsj3 = {
        16843958, 16844159, 2130969267,
    };

    public static final int[] idsn3 = {
        16842804, 16844159, 2130969267,
    };

    public static final int[] idsr3 = {
        2130968853, 2130969168,
    };

    public static final int[] idss3 = {
        2130969390, 2130969574, 2130969691,
    };

    public static final int[] idsw3 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };

    public static final int[] idsx3 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632, 2130968901,
        2130969117, 2130969118, 2130969398, 2130969513, 2130969709,
    };

    public static final int[] idsy3 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969445, 2130969569,
    };

    /**
     * idsz3 is a run of consecutive integers, six from 2130969352 to 2130969357, so its length is
     * last minus first plus one. idsc2, idsm, idsd2, idsI1, idsk4 and idsE3 are runs of the same
     * kind.
     */
    public static final int[] idsz3 = {
        2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
    };

    public static final int[] idsA3 = {
        2130968635, 2130968636, 2130968975, 2130969380, 2130969382, 2130969424, 2130969459, 2130969460,
        2130969461, 2130969730,
    };

    public static final int[] idsB3 = {
        2130969400, 2130969403,
    };

    public static final int[] idsC3 = {
        2130968639, 2130968938, 2130969176, 2130969358, 2130969381, 2130969517,
    };

    public static final int[] idsD3 = {
        2130968954, 2130969177,
    };

    public static final int[] idsE3 = {
        2130969623, 2130969624, 2130969625,
    };

    public static final int[] idsF3 = {
        16843093, 16843097, 16843173, 2130969300, 2130969506,
    };

    public static final int[] idsG3 = {
        2130968661, 2130969001, 2130969140, 2130969141, 2130969146, 2130969147, 2130969150, 2130969151,
        2130969152, 2130969164, 2130969165, 2130969166, 2130969173, 2130969344,
    };

    public static final int[] idsH3 = {
        2130969092, 2130969345,
    };

    public static final int[] idsI3 = {
        16842964, 16842973, 16843039, 2130969001, 2130969092, 2130969141, 2130969143, 2130969145,
        2130969146, 2130969147, 2130969148, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
        2130969158, 2130969159, 2130969163, 2130969166, 2130969344, 2130969506, 2130969509, 2130969570,
        2130969571,
    };

    public static final int[] idsJ3 = {
        2130968850, 2130969615,
    };

    public static final int[] idsK3 = {
        2130968644, 2130968972, 2130968973, 2130968974, 2130969266, 2130969333, 2130969341, 2130969386,
        2130969394, 2130969405, 2130969486, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549,
        2130969710, 2130969711, 2130969712,
    };

    public static final int[] idsL3 = {
        16843126, 16843465, 2130969406,
    };

    public static final int[] idsM3 = {
        2130969558,
    };

    public static final int[] idsN3 = {
        16842972, 16843551, 2130969218, 2130969381, 2130969749,
    };

    /**
     * idsO3's only value, 2130969326, is also idsi1[1].
     */
    public static final int[] idsO3 = {
        2130969326,
    };

    public static final int[] idsQ3 = {
        2130969349, 2130969741,
    };

    public static final int[] idsR3 = {
        2130969408, 2130969414,
    };

    public static final int[] idsS3 = {
        16842948, 16842987, 16842993, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
        2130969178, 2130969480, 2130969536, 2130969551,
    };

    public static final int[] idsT3 = {
        2130969137,
    };

    public static final int[] idsU3 = {
        2130968680,
    };

    public static final int[] idsW3 = {
        16842970, 16843039, 16843296, 16843364, 2130968855, 2130968893, 2130968955, 2130969089,
        2130969119, 2130969175, 2130969462, 2130969463, 2130969495, 2130969496, 2130969572, 2130969581,
        2130969750,
    };

    /**
     * idsX3 holds ten values between 2130968919 and 2130968929, a span of eleven integers. The one
     * it passes over, 2130968924, is in idsg2.
     */
    public static final int[] idsX3 = {
        2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968925, 2130968926, 2130968927,
        2130968928, 2130968929,
    };

    public static final int[] idsi4 = {
        2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130969506,
        2130969509, 2130969567, 2130969568,
    };

    public static final int[] idsj4 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969090, 2130969091, 2130969171, 2130969172,
        2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969681, 2130969682, 2130969683,
        2130969687, 2130969714, 2130969715, 2130969716, 2130969718,
    };

    public static final int[] idsk4 = {
        2130969533, 2130969534, 2130969535,
    };

    public static final int[] idsl4 = {
        16843039, 2130968613, 2130968637, 2130968658, 2130968661, 2130968662, 2130969001, 2130969334,
    };

    public static final int[] idsu4 = {
        16842930, 16843126, 16843131, 16843362, 2130969440,
    };

    public static final int[] idsv4 = {
        16842960, 2130968899,
    };

    public static final int[] idsw4 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    public static final int[] idsx4 = {
        16843161,
    };

    public static final int[] idsy4 = {
        2130968956,
    };

    public static final int[] idsz4 = {
        16843044, 16843045, 16843074, 2130969518, 2130969544, 2130969584, 2130969585, 2130969587,
        2130969678, 2130969679, 2130969680, 2130969713, 2130969720, 2130969721,
    };

    /**
     * idsA4 holds only 2130969740, the second entry of idsZ2 and idsd3.
     */
    public static final int[] idsA4 = {
        2130969740,
    };

    public static final int[] idsB4 = {
        16842754, 16842994, 16843087,
    };

    /**
     * idsC4 climbs by one from 2130969588 to 2130969614 except for a single step of two, from
     * 2130969610 to 2130969612. That is why it has 26 entries rather than the 27 the span alone
     * would give.
     */
    public static final int[] idsC4 = {
        2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595,
        2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603,
        2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969612,
        2130969613, 2130969614,
    };

    /**
     * idsd5 has 16 entries, twelve of them lower-band. All four of its upper-band values,
     * 2130969073, 2130969082, 2130969626 and 2130969660, also appear in idst.
     */
    public static final int[] idsd5 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969073, 2130969082, 2130969626, 2130969660,
    };

    public static final int[] idsr5 = {
        2130969658,
    };

    /**
     * idst5 has 65 entries, five of them lower-band, and carries the 2130969506, 2130969509 pair
     * at indexes 55 and 56.
     */
    public static final int[] idst5 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 2130968698, 2130968699, 2130968700, 2130968701,
        2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968930,
        2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969007, 2130969008, 2130969009,
        2130969010, 2130969011, 2130969012, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
        2130969021, 2130969022, 2130969025, 2130969094, 2130969095, 2130969096, 2130969097, 2130969102,
        2130969103, 2130969104, 2130969105, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
        2130969433, 2130969434, 2130969435, 2130969442, 2130969443, 2130969444, 2130969506, 2130969509,
        2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969578, 2130969579, 2130969580,
    };

    public static final int[] idsF6 = {
        16842804, 2130969013, 2130969014,
    };

    /**
     * idsJ6 has 30 entries. At indexes 5 to 10 it holds the six consecutive values 2130968902 to
     * 2130968907, which also sit at idsa[3] to idsa[8].
     */
    public static final int[] idsJ6 = {
        16842927, 16843072, 2130968718, 2130968863, 2130968864, 2130968902, 2130968903, 2130968904,
        2130968905, 2130968906, 2130968907, 2130969298, 2130969299, 2130969335, 2130969344, 2130969388,
        2130969389, 2130969440, 2130969573, 2130969575, 2130969576, 2130969690, 2130969694, 2130969695,
        2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701,
    };

    public static final int[] idsK6 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661,
    };

    public static final int[] idsL6 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969728,
    };

    public static final int[] idsM6 = {
        16842960, 2130968651, 2130968895, 2130968896, 2130968997, 2130969177, 2130969378, 2130969424,
        2130969552, 2130969729, 2130969731,
    };

    public static final int[] idsN6 = {
        2130968899, 2130969476, 2130969477, 2130969478, 2130969479,
    };

    public static final int[] idsO6 = {
        16842752, 16842970, 2130969410, 2130969413, 2130969670,
    };

    public static final int[] idsP6 = {
        16842964, 2130968661, 2130968662,
    };

    /**
     * idsQ6's single value, 16842948, is at index 0 of idsq1, idsr1, idst1, idsX1 and idsS3, and
     * at index 1 of idsY1.
     */
    public static final int[] idsQ6 = {
        16842948,
    };

    /**
     * idsR6, the last array, holds three lower-band values; its middle one, 16842994, is also
     * idsg[0] and idsB4[1].
     */
    public static final int[] idsR6 = {
        16842960, 16842994, 16842995,
    };

}
