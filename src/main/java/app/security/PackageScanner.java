/*
 * Runs a series of environment checks and reports the first one that fires as an int derived from
 * a caller-supplied token. The static initializer decodes several string tables out of encodedData
 * through decode and wraps three of them in Rule objects. The probe methods then compare those
 * strings against text read through SystemProbe, a file, installed-app data, reflected static
 * methods and a path built by KeyHashes. Each probe hands back the token unchanged when nothing
 * matches and otherwise, in most branches, the token XORed with a probe-specific code, which
 * detect may pass through keyStore.map before returning it. The static fields mixState and
 * mixCounter are shared by every method, and the parity of their steps picks between branches in
 * several places, so the path taken depends on which calls ran earlier.
 */
package app.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PackageScanner {

    /**
     * Pairs a base code with a string table. matchAnyPattern XORs threshold plus the index of the
     * first contained pattern into the token. The array is stored by reference, so a rule sees
     * exactly the table the static initializer built.
     */
    static final class Rule{
        int threshold;
        String[] patterns;
        Rule(int t, String[] p){threshold=t;patterns=p;}
    }

    /**
     * Byte table read by decode; initData must fill it before any decode call, or the reads fail.
     */
    private static byte[] encodedData = null;
    /**
     * Set to 51 by initData and read once, to build the offset of suspiciousNames[4].
     */
    private static int seedOffset;
    // Counters stepped along the control flow; they carry no result.
    private static int mixState;
    /**
     * The six string tables below are filled once in the static initializer, with 8, 7, 6, 10, 7
     * and 1 entries. probeHook loops a fixed 10 times over suspiciousNames and detect a fixed 7
     * times over emulatorNames, so those lengths must match the loops.
     */
    private static final String[] rootPackages;
    private static final String[] hookPackages;
    private static final String[] xposedPatterns;
    private static final String[] suspiciousNames;
    private static final String[] emulatorNames;
    private static final String[] extraNames;
    /**
     * The three rules are assigned only in the static initializer, after the tables they
     * reference.
     */
    private static Rule primaryRule;
    private static Rule secondaryRule;
    private static Rule tertiaryRule;
    /**
     * Shared mapper passed to KeyHashes and SystemProbe and used by detect to turn a raw probe
     * code into the returned value; a map result of -1 makes detect move on to the next check.
     */
    private static SystemProbe.CodeMapper keyStore;
    /**
     * Every update of these two counters takes a sum of non-negative terms modulo 128, so both
     * stay in 0..127. Their parity selects branches in detect, checkPropertyList, scanFileLines,
     * probeSystemProperty and matchAnyPattern.
     */
    private static int mixCounter;

    static {
        // Set before any decode call, because decode reads mixCounter as soon as it is entered.
        mixCounter = 1;
        // Must run first: every decode call below reads encodedData.
        initData();
        String[] roots = new String[8];
        byte[] data = encodedData;
        // Most keys are the negation of one table byte cast back to byte, so the arithmetic wraps
        // within -128..127.
        byte rootKey0 = (byte) -data[75];
        // An offset written as key | constant merges the key's bits into the constant, so it
        // depends on the table byte.
        roots[0] = decode(rootKey0, (short) (rootKey0 | 0x568), (byte) data[130]);
        roots[1] = decode((byte) -data[75], (short) 164, (byte) -data[105]);
        roots[2] = decode((byte) -data[5], (short) 979, (byte) -data[159]);
        roots[3] = decode((byte) -data[75], (short) 1515, (byte) data[619]);
        byte rawKey4 = data[75];
        byte rootKey4 = (byte) -rawKey4;
        roots[4] = decode(rootKey4, (short) (rootKey4 | 0x30a), (byte) -rawKey4);
        byte rootKey5 = (byte) -data[75];
        roots[5] = decode(rootKey5, (short) (rootKey5 | 0x3ec), (byte) data[46]);
        roots[6] = decode((byte) -data[75], (short) 810, (byte) -data[5]);
        roots[7] = decode((byte) -data[75], (short) -data[7], (byte) -data[105]);
        rootPackages = roots;
        String[] hooks = new String[7];
        hooks[0] = decode((byte) -data[75], (short) 329, (byte) data[0]);
        byte hookKey1 = (byte) -data[75];
        hooks[1] = decode(hookKey1, (short) hookKey1, (byte) data[619]);
        hooks[2] = decode((byte) -data[75], (short) 234, (byte) -data[105]);
        hooks[3] = decode((byte) -data[75], (short) 329, (byte) data[0]);
        byte hookKey4 = (byte) -data[75];
        hooks[4] = decode(hookKey4, (short) (hookKey4 | 0x18b), (byte) data[130]);
        byte hookKey5 = (byte) -data[75];
        hooks[5] = decode(hookKey5, (short) (hookKey5 | 0x500), (byte) -data[159]);
        hooks[6] = decode((byte) -data[75], (short) 1447, (byte) -data[159]);
        hookPackages = hooks;
        String[] patterns = new String[6];
        patterns[0] = decode((byte) -data[5], (short) 855, (byte) data[130]);
        byte patternKey1 = (byte) -data[75];
        patterns[1] = decode(patternKey1, (short) (patternKey1 | 0x54e), (byte) data[218]);
        patterns[2] = decode((byte) -data[75], (short) 1321, (byte) data[218]);
        patterns[3] = decode((byte) -data[75], (short) 641, (byte) -data[91]);
        patterns[4] = decode((byte) -data[30], (short) 934, (byte) -data[14]);
        patterns[5] = decode((byte) -data[75], (short) 390, (byte) -data[159]);
        xposedPatterns = patterns;
        String[] names = new String[10];
        names[0] = decode((byte) data[77], (short) 551, (byte) data[131]);
        names[1] = decode((byte) data[77], (short) 903, (byte) -data[30]);
        names[2] = decode((byte) data[77], (short) 562, (byte) -data[75]);
        names[3] = decode((byte) data[77], (short) 918, (byte) data[28]);
        byte nameKey4 = (byte) data[77];
        int seed = seedOffset;
        // Worked value: (seed & 0x88) | (seed ^ 0x88) equals seed | 0x88, and with seedOffset 51
        // (0x33) that gives 0xBB, offset 187.
        names[4] = decode(nameKey4, (short) (seed & 0x88 | seed ^ 0x88), (byte) data[131]);
        names[5] = decode((byte) data[77], (short) 535, (byte) -data[75]);
        names[6] = decode((byte) data[77], (short) 1054, (byte) data[46]);
        names[7] = decode((byte) data[77], (short) 1167, (byte) -data[30]);
        names[8] = decode((byte) data[77], (short) 1466, (byte) -data[51]);
        byte nameKey9 = (byte) data[77];
        // (k ^ c) | (k & c) reduces to k | c, the same pattern used for the other computed
        // offsets.
        names[9] = decode(nameKey9, (short) (nameKey9 ^ 0x2aa | nameKey9 & 0x2aa), (byte) data[1235]);
        suspiciousNames = names;
        String[] emulators = new String[7];
        emulators[0] = decode((byte) data[77], (short) 715, (byte) data[34]);
        emulators[1] = decode((byte) data[77], (short) 1040, (byte) data[312]);
        emulators[2] = decode((byte) data[77], (short) 704, (byte) data[131]);
        emulators[3] = decode((byte) data[77], (short) 923, (byte) data[131]);
        byte emulatorKey4 = (byte) data[77];
        emulators[4] = decode(emulatorKey4, (short) (emulatorKey4 ^ 0x18a | emulatorKey4 & 0x18a), (byte) data[312]);
        emulators[5] = decode((byte) data[77], (short) 1050, (byte) data[41]);
        byte emulatorKey6 = (byte) data[77];
        emulators[6] = decode(emulatorKey6, (short) (emulatorKey6 | 0x22), (byte) data[21]);
        emulatorNames = emulators;
        // Single-entry table; probeRoot scans it as its third group, after rootPackages and
        // hookPackages.
        extraNames = new String[]{decode((byte) -data[30], (short) 433, (byte) data[860])};
        // Code ranges follow from the table lengths: primary gives 40..46 over 7 entries,
        // secondary 20..27 over 8 and tertiary 60..65 over 6. detect passes the rules in the order
        // primary, secondary, tertiary, which sets precedence when a line contains strings from
        // several tables.
        primaryRule = new Rule(40, hookPackages);
        secondaryRule = new Rule(20, rootPackages);
        tertiaryRule = new Rule(60, xposedPatterns);
        // Created after all tables are decoded; detect and every probe use this single instance.
        keyStore = new SystemProbe.CodeMapper();
        // Only advances the counter; the parity computed here is not used.
        int step = mixState + 29;
        mixCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Concatenates two KeyHashes strings into fullPath and looks for the entries of rootPackages,
     * hookPackages and extraNames in it, in that order. A hit returns token ^ (150 + running
     * position), where positions count from 1 across all three groups.
     */
    private static int probeRoot(int token) {
        String fullPath;
        String[][] nameGroups;
        Exception error;
        try {
            // Any exception while building the path or the group array ends the probe with token ^
            // 150. No match can yield that code, because positions start at 1.
            fullPath = new StringBuilder().append(KeyHashes.buildNameList(keyStore))
                    .append(KeyHashes.getCachedKeyPath(keyStore)).toString();
            // The order of the groups fixes the numbering: positions 1..8 are rootPackages, 9..15
            // hookPackages and 16 the extraNames entry.
            nameGroups = new String[][]{rootPackages, hookPackages, extraNames};
        } catch (Exception caught) {
            error = caught;
            return token ^ 0x96;
        }
        int counter = mixCounter;
        int step = (counter & 0x11) + (counter | 0x11);
        mixState = step % 128;
        int parity = step % 2;
        int groupIndex = 0;
        int matchIndex = 1;
        // Outer loop over the three groups; the ternary reduces to groupIndex < 3.
        while ((groupIndex < 3 ? 81 : 42) != 42) {
            int state = mixState;
            int groupStep = (state ^ 0xf) + ((state & 0xf) << 1);
            mixCounter = groupStep % 128;
            int groupParity = groupStep % 2;
            int index = 0;
            while (true) {
                String[] group;
                nextEntry: {
                    try {
                        group = nameGroups[groupIndex];
                        // In-range index goes on to test the entry; an exhausted group falls
                        // through and advances groupIndex.
                        if ((index < group.length ? 50 : 29) == 50) {
                            break nextEntry;
                        }
                    } catch (Exception caught) {
                        error = caught;
                        return token ^ 0x96;
                    }
                    groupIndex += 8;
                    int shifted = groupIndex - 1;
                    // Net effect is groupIndex + 1. Example: 0 becomes 8, shifted is 7, (7 & ~5)
                    // << 1 is 4, 7 ^ ~5 is -3, and 4 + (-3) is 1.
                    groupIndex = ((shifted & ~5) << 1) + (shifted ^ 0xfffffffa);
                    int endStep = mixState + 3;
                    mixCounter = endStep % 128;
                    int endParity = endStep % 2;
                    // Leaves only the inner loop; the outer loop re-checks groupIndex and starts
                    // the next group with index 0.
                    break;
                }
                int entryState = mixState;
                int entryStep = (entryState & 0x23) + (entryState | 0x23);
                mixCounter = entryStep % 128;
                int entryParity = entryStep % 2;
                try {
                    if ((fullPath.contains(group[index]) ? 1 : 0) != 0) {
                        // ((m | 0x96) << 1) - (m ^ 0x96) equals m + 150, and the next line
                        // computes token ^ code. Example: a match on the third root entry has
                        // matchIndex 3, so the result is token ^ 153.
                        int code = ((matchIndex | 0x96) << 1) - (matchIndex ^ 0x96);
                        return (token | code) & ~(token & code);
                    }
                    int next = (index & ~0x50) + (index | 0xffffffaf);
                    // Net effect is index + 1: next is index - 81, and adding 0x52 (82) gives
                    // index + 1.
                    index = ((next | 0x52) << 1) - (next ^ 0x52);
                    int previous = ~matchIndex + ((matchIndex & ~0) << 1);
                    // previous is matchIndex - 1 and adding 2 gives matchIndex + 1. It is not
                    // reset between groups, so the extraNames entry is position 16 and yields
                    // token ^ 166.
                    matchIndex = (previous ^ 2) + ((previous & 2) << 1);
                } catch (Exception caught) {
                    error = caught;
                    return token ^ 0x96;
                }
            }
        }
        int finalStep = mixCounter + 2 - 1;
        int finalState = mixState = finalStep % 128;
        int finalParity = finalStep % 2;
        int closingStep = finalState + 90 - 1;
        mixCounter = closingStep % 128;
        int closingParity = closingStep % 2;
        // All groups scanned without a hit: the token is returned unchanged.
        return token;
    }

    /**
     * Appends name to each of the 10 suspiciousNames entries and asks SystemProbe.check about the
     * combined string. The first true result returns token ^ (index + 110), an exception returns
     * token ^ 120, and no hit returns the token.
     */
    private static int probeHook(int token, String name) {
        int counter = mixCounter;
        int step = counter + 62 - 1;
        mixState = step % 128;
        int parity = step % 2;
        int nextStep = counter + 25;
        mixState = nextStep % 128;
        int nextParity = nextStep % 2;
        int advanced;
        // The loop ends after 10 steps; the update adds exactly 1 per pass, as traced at the end
        // of the body.
        for (int index = 0; index < 10; index = (advanced ^ 0x43) + ((advanced & 0x43) << 1)) {
            int found;
            try {
                found = SystemProbe.check(new StringBuilder().append(suspiciousNames[index]).append(name).toString(), keyStore) ? 1 : 0;
            } catch (Exception e) {
                // The first exception from building the string or from check ends the probe with
                // token ^ 120, skipping any remaining entries.
                return ~token & 0x78 | token & ~0x78;
            }
            if (found != 0) {
                // ((i | 0x6e) << 1) - (i ^ 0x6e) equals i + 110, and the next line is an XOR.
                // Example: a hit at index 3 gives token ^ 113.
                int code = ((index | 0x6e) << 1) - (index ^ 0x6e);
                return ~token & code | ~code & token;
            }
            // advanced equals index - 66, and the loop update adds 0x43 (67), so index rises by 1
            // each pass.
            advanced = (index ^ 0xffffffbe) + ((index & ~0x41) << 1);
        }
        int state = mixState;
        int endStep = (state ^ 0xb) + ((state & 0xb) << 1);
        mixCounter = endStep % 128;
        int endParity = endStep % 2;
        int laterStep = state + 123;
        mixCounter = laterStep % 128;
        int laterParity = laterStep % 2;
        int lastStep = (state & 0xf) + (state | 0xf);
        mixCounter = lastStep % 128;
        int lastParity = lastStep % 2;
        return token;
    }

    // Builds a string from the encoded table: each next char adds the next table byte plus 9 to the previous one.
    private static String decode(int base, short offset, short length) {
        int step = mixCounter + 125;
        mixState = step % 128;
        int parity = step % 2;
        // index is incremented before each read, so the first table byte used is data[offset + 5],
        // followed by offset + 6 and so on.
        int index = offset + 4;
        byte[] data = encodedData;
        // length + 1 characters are produced, so length counts the characters after the first.
        int size = length + 1;
        // The first character comes from base alone, as 115 - base.
        int value = 115 - base;
        byte[] chars = new byte[size];
        int pos = -1;
        int last = size - 1;
        while (true) {
            pos++;
            // The byte cast keeps only the low 8 bits, so the running value wraps modulo 256 when
            // stored.
            chars[pos] = (byte) value;
            index++;
            if (pos == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte b to the
                // char (b & 0xff). intern makes equal decoded strings share one instance.
                return new String(chars, 0).intern();
            }
            // Worked trace with base 10, length 2, data[offset+5] = 2 and data[offset+6] = -1: the
            // characters are 105, then 105 + 2 + 9 = 116, then 116 - 1 + 9 = 124.
            value = value + data[index] + 9;
            int nextStep = mixCounter + 91;
            mixState = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    /**
     * Reflectively gets a PackageManager from context and a List from a reflected method called
     * with 0. If the list is empty, it instead queries activities for a decoded intent action. In
     * either path it compares a reflected field of each application entry with a decoded string,
     * and a hit returns token ^ 230.
     */
    private static int scanInstalledApps(int token, Context context) {
        try {
            int state = mixState;
            int step = (state & 0x6b) + (state | 0x6b);
            mixCounter = step % 128;
            int parity = step % 2;
            int nextStep = ((state | 0x67) << 1) - (state ^ 0x67);
            mixCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            scan: {
                byte[] data;
                PackageManager manager;
                RuntimeException error;
                try {
                    data = encodedData;
                    byte classKey = (byte) -data[27];
                    // Class and method names are decoded strings; the no-argument method is
                    // invoked on context, and its result is cast to PackageManager.
                    Class<?> contextClass = Class.forName(decode(classKey, (short) (classKey | 0x4ad), (byte) data[130]));
                    byte methodKey = (byte) data[1235];
                    manager = (PackageManager) contextClass.getMethod(decode(methodKey, (short) (methodKey ^ 0x473 | methodKey & 0x473), (byte) -data[75]),
                            null).invoke(context, null);
                } catch (Throwable failure) {
                    try {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    } catch (RuntimeException caught) {
                        error = caught;
                        break scan;
                    }
                }
                int managerState = mixState;
                int managerStep = (managerState ^ 0x67) + ((managerState & 0x67) << 1);
                mixCounter = managerStep % 128;
                int managerParity = managerStep % 2;
                int laterStep = managerState + 57;
                mixCounter = laterStep % 128;
                int laterParity = laterStep % 2;
                List list;
                try {
                    // The 0 is autoboxed to Integer, which reflection unboxes for the int
                    // parameter.
                    Object[] args = {0};
                    byte classKey = (byte) -data[27];
                    list = (List) Class.forName(decode(classKey, (short) (classKey ^ 0x2e8 | classKey & 0x2e8), (byte) data[263]))
                            .getMethod(decode((byte) data[1235], (short) 472, (byte) -data[105]), int.class).invoke(manager, args);
                } catch (Throwable failure) {
                    try {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    } catch (RuntimeException caught) {
                        error = caught;
                        break scan;
                    }
                }
                fallback: {
                    Iterator<ResolveInfo> iterator;
                    try {
                        // A non-empty list skips to the list loop below; only an empty list leads
                        // to the intent query.
                        if (list.size() > 0) {
                            break fallback;
                        }
                        // Flags of 0 are passed to queryIntentActivities, and only the iterator of
                        // its results is kept.
                        iterator = manager.queryIntentActivities(new Intent(decode((byte) -data[27], (short) 1422,
                                (byte) data[619])), 0).iterator();
                    } catch (RuntimeException caught) {
                        error = caught;
                        break scan;
                    }
                    int counter = mixCounter;
                    int resolveStep = ((counter | 0x57) << 1) - (counter ^ 0x57);
                    mixState = resolveStep % 128;
                    int resolveParity = resolveStep % 2;
                    while (true) {
                        try {
                            if ((iterator.hasNext() ? 34 : 36) == 36) {
                                break;
                            }
                        } catch (RuntimeException caught) {
                            error = caught;
                            break;
                        }
                        int itemStep = mixCounter + 8 - 1;
                        mixState = itemStep % 128;
                        int itemParity = itemStep % 2;
                        try {
                            // Each ResolveInfo contributes the applicationInfo of its
                            // activityInfo; a null along that chain throws a RuntimeException,
                            // which stops iteration.
                            ApplicationInfo applicationInfo = iterator.next().activityInfo.applicationInfo;
                            byte[] table = encodedData;
                            byte classKey = (byte) -table[27];
                            Class<?> infoClass = Class.forName(decode(classKey, (short) (classKey ^ 0x48c | classKey & 0x48c), (byte) -table[792]));
                            byte fieldKey = (byte) -table[75];
                            Object value = infoClass.getField(decode(fieldKey, (short) (fieldKey ^ 0x16e | fieldKey & 0x16e), (byte) table[39]))
                                    .get(applicationInfo);
                            // A non-matching entry moves on to the next result; a matching one
                            // falls through to the return below.
                            if ((decode((byte) -table[75], (short) 105, (byte) -table[792]).equals(value) ? 40 : 99) != 40) {
                                continue;
                            }
                        } catch (RuntimeException caught) {
                            error = caught;
                            break;
                        }
                        int matchCounter = mixCounter;
                        int matchStep = matchCounter + 105;
                        mixState = matchStep % 128;
                        int matchParity = matchStep % 2;
                        int returnStep = matchCounter + 111;
                        mixState = returnStep % 128;
                        int returnParity = returnStep % 2;
                        // Same code 230 (0xe6) as the list path, so the caller cannot tell which
                        // path matched.
                        return token ^ 0xe6;
                    }
                    // Reached when the iterator is exhausted or a runtime failure stops it; the
                    // method then returns the token.
                    break scan;
                }
                int listState = mixState;
                int listStep = ((listState | 0x47) << 1) - (listState ^ 0x47);
                mixCounter = listStep % 128;
                int listParity = listStep % 2;
                Iterator iterator;
                try {
                    iterator = list.iterator();
                } catch (RuntimeException caught) {
                    error = caught;
                    break scan;
                }
                while (true) {
                    try {
                        if ((iterator.hasNext() ? 1 : 0) != 1) {
                            break;
                        }
                    } catch (RuntimeException caught) {
                        error = caught;
                        break;
                    }
                    int entryState = mixState;
                    int entryStep = (entryState & 0x5f) + (entryState | 0x5f);
                    mixCounter = entryStep % 128;
                    int entryParity = entryStep % 2;
                    try {
                        Object entry = iterator.next();
                        byte[] table = encodedData;
                        byte classKey = (byte) -table[27];
                        Class<?> infoClass = Class.forName(decode(classKey, (short) (classKey ^ 0x48c | classKey & 0x48c), (byte) -table[792]));
                        byte fieldKey = (byte) -table[75];
                        // List entries are read through the same reflected field name as the
                        // fallback path, with get called on the entry itself.
                        Object value = infoClass.getField(decode(fieldKey, (short) (fieldKey ^ 0x16e | fieldKey & 0x16e), (byte) table[39])).get(entry);
                        if ((decode((byte) -table[75], (short) 105, (byte) -table[792]).equals(value) ? 0 : 70) != 70) {
                            // (t | c) & ~(t & c) is t ^ c, here token ^ 230.
                            return (token | 0xe6) & ~(token & 0xe6);
                        }
                    } catch (RuntimeException caught) {
                        error = caught;
                        break;
                    }
                }
            }
            int exitStep = mixState + 48 - 1;
            mixCounter = exitStep % 128;
            int exitParity = exitStep % 2;
            return token;
        } catch (Throwable thrown) {
            // Only non-runtime throwables reach this point, and they propagate to the caller
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks the rules in array order and each rule's patterns in order. The first pattern
     * contained in line returns token ^ (threshold + pattern index), and no hit returns the token.
     */
    private static int matchAnyPattern(int token, Rule[] rules, String line) {
        int length = rules.length;
        int step = mixState + 97;
        mixCounter = step % 128;
        int parity = step % 2;
        // ((r & 1) << 1) + (r ^ 1) equals r + 1.
        for (int ruleIndex = 0; (ruleIndex < length ? 1 : 0) != 0; ruleIndex = ((ruleIndex & 1) << 1) + (ruleIndex ^ 1)) {
            int state = mixState;
            int ruleStep = (state & 3) + (state | 3);
            mixCounter = ruleStep % 128;
            int ruleParity = ruleStep % 2;
            Rule rule = rules[ruleIndex];
            // Null entries in rules are skipped rather than dereferenced.
            if ((rule != null ? 48 : 11) != 11) {
                int scanStep = ((state | 0x77) << 1) - (state ^ 0x77);
                mixCounter = scanStep % 128;
                int scanParity = scanStep % 2;
                int index = 0;
                while (true) {
                    String[] patterns = rule.patterns;
                    if (index >= patterns.length) {
                        break;
                    }
                    int patternStep = mixState + 84 - 1;
                    mixCounter = patternStep % 128;
                    // Both parity branches perform the same test: continue when the line does not
                    // contain the pattern.
                    if (patternStep % 2 == 0 ? (line.contains(patterns[index]) ? 1 : 0) == 0 : (line.contains(patterns[index]) ? 22 : 57) != 22) {
                        index += 27;
                        int shifted = index - 1;
                        // Net effect is index + 1. Example: 0 becomes 27, shifted is 26, and (26 |
                        // ~0x18) + (26 & ~0x18) is 26 - 25 = 1.
                        index = (shifted | 0xffffffe7) + (shifted & ~0x18);
                        continue;
                    }
                    // t - ~i - 1 equals t + i. Example: tertiaryRule (60) matching its pattern 2
                    // gives code 62, so the result is token ^ 62.
                    int code = rule.threshold - ~index - 1;
                    int matchStep = mixCounter + 101;
                    mixState = matchStep % 128;
                    int matchParity = matchStep % 2;
                    return (token | code) & ~(token & code);
                }
            }
        }
        return token;
    }

    /**
     * Looks for one decoded marker string, first in output and then line by line in a decoded file
     * path. A hit in output returns token ^ 211, and a hit in the file takes a parity-chosen
     * result. An IOException while reading gives token ^ 213, and reaching end of file without a
     * hit gives the token.
     */
    private static int scanFileLines(int token, String output) {
        try {
            byte[] data;
            int matchFlag;
            IOException error;
            direct: {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    data = encodedData;
                    // marker is 48 when output contains the string, which skips the break and
                    // returns token ^ 211 (0xd3) below.
                    int marker = output.contains(decode((byte) -data[30], (short) 965, (byte) -data[5])) ? 48 : 47;
                    matchFlag = 1;
                    if (marker == 47) {
                        break direct;
                    }
                } catch (IOException caught) {
                    error = caught;
                    return (token | 0xd5) & ~(token & 0xd5);
                }
                int state = mixState;
                int step = ((state | 0x6b) << 1) - (state ^ 0x6b);
                int counter = step % 128;
                mixCounter = counter;
                int parity = step % 2;
                int nextStep = (counter ^ 0x7b) + ((counter & 0x7b) << 1);
                mixState = nextStep % 128;
                int nextParity = nextStep % 2;
                return (token | 0xd3) & ~(token & 0xd3);
            }
            BufferedReader reader = null;
            Throwable failure;
            failed: {
                exhausted: {
                    found: {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            try {
                                // The reader is assigned before any line is read, so the failure
                                // handler can tell whether there is a stream to close.
                                reader = new BufferedReader(new FileReader(decode((byte) data[77], (short) 662, (byte) data[131])));
                                String line;
                                byte[] table;
                                do {
                                    line = reader.readLine();
                                    if ((line != null ? 25 : 94) == 94) {
                                        break exhausted;
                                    }
                                    table = encodedData;
                                } while ((line.contains(decode((byte) -table[30], (short) 965, (byte) -table[5])) ? 0 : 31) != 0);
                                break found;
                            } catch (Throwable caught) {
                                failure = caught;
                                if (reader == null) {
                                    break failed;
                                }
                                try {
                                    reader.close();
                                } catch (IOException closeError) {
                                    break failed;
                                }
                            }
                        } catch (IOException caught) {
                            error = caught;
                            return (token | 0xd5) & ~(token & 0xd5);
                        }
                        int state = mixState;
                        int step = (state & 0x3f) + (state | 0x3f);
                        mixCounter = step % 128;
                        int parity = step % 2;
                        break failed;
                    }
                    int state = mixState;
                    int step = ((state | 9) << 1) - (state ^ 9);
                    mixCounter = step % 128;
                    // On an odd step the result is token ^ 212 (0xd4), because matchFlag is 1; an
                    // even step takes the other operand.
                    int result = (step % 2 == 0 ? 0 : matchFlag) != 0 ? (token | 0xd4) & ~(token & 0xd4) : token & 0x3723;
                    try {
                        // The reader is closed before returning, and a close error here is
                        // ignored.
                        reader.close();
                    } catch (IOException closeError) {}
                    int tailStep = mixState + 21;
                    mixCounter = tailStep % 128;
                    int tailParity = tailStep % 2;
                    return result;
                }
                try {
                    reader.close();
                } catch (IOException closeError) {}
                // End of file without the marker: the reader is closed and the token returned.
                return token;
            }
            try {
                // Rethrows the saved failure so that only an IOException maps to token ^ 213;
                // other throwables escape through the outer catch to sneakyThrow.
                throw failure;
            } catch (IOException caught) {
                error = caught;
            }
            return (token | 0xd5) & ~(token & 0xd5);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Runs the checks in turn; a check that finds nothing hands the token back unchanged.
    public static int detect(Context context, int token) {
        // Loaded before any check; the hashes decide further down whether probeSystemProperty or
        // probeHook runs.
        Set<BigInteger> hashes = KeyHashes.loadHashes(keyStore);
        int counter = mixCounter;
        int step = (counter ^ 0x35) + ((counter & 0x35) << 1);
        mixState = step % 128;
        int parity = step % 2;
        // The rule array order sets precedence inside checkPropertyList: hook table, then root
        // table, then patterns.
        int result = checkPropertyList(token, new Rule[]{primaryRule, secondaryRule, tertiaryRule}).intValue();
        if (result == token) {
            int appCounter = mixCounter;
            int appStep = ((appCounter | 0x61) << 1) - (appCounter ^ 0x61);
            mixState = appStep % 128;
            int appParity = appStep % 2;
            // The app scan runs only when the property check found nothing and a context is
            // available.
            if ((context != null ? 77 : 41) != 41) {
                result = scanInstalledApps(token, context);
            } else {
                result = token;
            }
        }
        if (result != token) {
            int mapStep = mixCounter + 59;
            mixState = mapStep % 128;
            // The result goes through keyStore.map only on an even step; on an odd step the raw
            // code is returned. A mapped -1 falls through to the next check.
            if ((mapStep % 2 != 0 ? 73 : 78) != 73) {
                result = keyStore.map(result);
            }
            if ((result != -1 ? 0 : 1) != 1) {
                return result;
            }
        }
        String output = "";
        try {
            if (false) {
                throw (IOException) null;
            }
            byte[] data = encodedData;
            byte outputKey = (byte) data[34];
            // If the read throws IOException, output stays at its initial value and both
            // scanFileLines and the split below work on it.
            output = SystemProbe.read(decode(outputKey, (short) (outputKey ^ 0xc0 | outputKey & 0xc0), (byte) data[41]), keyStore);
        } catch (IOException e) {}
        // A changed result is mapped; a mapped -1 lets the checks continue.
        int fileResult = scanFileLines(token, output);
        if ((fileResult != token ? 70 : 63) == 70) {
            int mapped = keyStore.map(fileResult);
            if (mapped != -1) {
                int fileCounter = mixCounter;
                int fileStep = (fileCounter ^ 0x49) + ((0x49 & fileCounter) << 1);
                mixState = fileStep % 128;
                int fileParity = fileStep % 2;
                return mapped;
            }
        }
        byte[] data = encodedData;
        // Uses the same decoded separator as checkPropertyList, so output is handled as lines.
        String[] lines = output.split(decode(105, (short) -data[7], (byte) data[64]));
        int length = lines.length;
        int lineIndex = 0;
        int fallback;
        int found;
        search: while (true) {
            fallback = 18;
            if (lineIndex >= length) {
                found = token;
                break;
            }
            int lineCounter = mixCounter;
            int lineStep = (lineCounter & 0x19) + (lineCounter | 0x19);
            mixState = lineStep % 128;
            String line;
            String head;
            // Step parity chooses between the first field and the second field of the line, split
            // by differently decoded separators.
            if ((lineStep % 2 != 0 ? 0 : 1) != 0) {
                line = lines[lineIndex];
                byte[] table = encodedData;
                head = line.split(decode((byte) table[155], (short) 198, (byte) table[64]))[0];
            } else {
                line = lines[lineIndex];
                byte[] table = encodedData;
                head = line.split(decode((byte) table[22612], (short) 19425, (byte) table[96]))[1];
            }
            // The bound of 7 matches the length of emulatorNames.
            for (int nameIndex = 0; nameIndex < 7; nameIndex++) {
                int nameStep = mixCounter + 60 - 1;
                mixState = nameStep % 128;
                int nameParity = nameStep % 2;
                if (head.contains(emulatorNames[nameIndex])) {
                    int state = mixState;
                    int checkStep = (state ^ 1) + ((state & 1) << 1);
                    mixCounter = checkStep % 128;
                    // A line needs both an emulatorNames entry in its head and one of two decoded
                    // strings, chosen by step parity, to count as a hit.
                    if ((checkStep % 2 == 0 ? 75 : 18) != 18
                            ? (line.contains(decode(68, (short) 25190, (byte) encodedData[13])) ? 35 : 47) == 35
                            : line.contains(decode(83, (short) 533, (byte) encodedData[6]))) {
                        // (i & 0x5a) + (i | 0x5a) equals i + 90. Example: a hit on nameIndex 2
                        // gives found = token ^ 92.
                        int code = (nameIndex & 0x5a) + (nameIndex | 0x5a);
                        found = (code | token) & ~(token & code);
                        break search;
                    }
                }
            }
            // (x & 1) + (x | 1) equals x + 1.
            lineIndex = (lineIndex & 1) + (lineIndex | 1);
        }
        // fallback is 18, never 82, so this reduces to found != token.
        if ((found != token ? 82 : fallback) == 82) {
            int retryStep = mixCounter + 12 - 1;
            mixState = retryStep % 128;
            if (retryStep % 2 == 0) {
                found = keyStore.map(found);
            }
            if ((found != -1 ? 1 : 0) == 1) {
                return found;
            }
        }
        // This check and the probeHook block below exclude each other: exactly one runs, depending
        // on whether REFERENCE_HASH is present.
        if (hashes.contains(KeyHashes.REFERENCE_HASH)) {
            int propertyStep = mixCounter + 113;
            mixState = propertyStep % 128;
            int propertyParity = propertyStep % 2;
            int propertyResult = probeSystemProperty(token);
            if ((propertyResult != token ? 41 : 64) != 64) {
                int state = mixState;
                int mapStep = (state & 0x1f) + (state | 0x1f);
                mixCounter = mapStep % 128;
                int mapParity = mapStep % 2;
                int mapped = keyStore.map(propertyResult);
                if (mapped != -1) {
                    int returnStep = mixState + 37;
                    mixCounter = returnStep % 128;
                    int returnParity = returnStep % 2;
                    return mapped;
                }
            }
        }
        if ((!hashes.contains(KeyHashes.REFERENCE_HASH) ? 0 : 1) == 0) {
            int hookCounter = mixCounter;
            int hookStep = hookCounter + 106 - 1;
            mixState = hookStep % 128;
            // probeHook runs only when this step is even; on an odd step control goes straight to
            // probeRoot.
            if ((hookStep % 2 != 0 ? 1 : 0) == 0) {
                hookCounter += 4;
                int shifted = hookCounter - 1;
                mixState = shifted % 128;
                int shiftedParity = shifted % 2;
                byte[] table = encodedData;
                byte hookKey = (byte) table[64];
                int hookResult = probeHook(token, decode(hookKey, (short) (hookKey ^ 0x214 | hookKey & 0x214), (byte) table[74]));
                if (hookResult != token) {
                    int mapped = keyStore.map(hookResult);
                    if (mapped != -1) {
                        return mapped;
                    }
                }
            }
        }
        // probeRoot runs last, and its result is returned even when it is not mapped or when map
        // yields -1. detect can therefore return the token, a raw code, a mapped value or -1.
        found = probeRoot(token);
        if (found != token) {
            int state = mixState;
            int rootStep = (state ^ 0xf) + ((state & 0xf) << 1);
            mixCounter = rootStep % 128;
            if ((rootStep % 2 == 0 ? 38 : 67) != 38) {
                found = keyStore.map(found);
            }
            if (found != -1) {
                int endCounter = mixCounter;
                int endStep = (endCounter & 0x41) + (endCounter | 0x41);
                mixState = endStep % 128;
                int endParity = endStep % 2;
            }
        }
        return found;
    }

    /**
     * Reads text through SystemProbe, splits it into lines and, for each line not starting with
     * either of two decoded prefixes, applies matchAnyPattern. A read IOException returns token ^
     * 11, a match returns the unmapped matched value, and running out of lines returns the token.
     */
    private static synchronized Integer checkPropertyList(int token, Rule[] rules) {
        int counter = mixCounter;
        int step = (counter & 0x27) + (counter | 0x27);
        mixState = step % 128;
        int parity = step % 2;
        String[] lines;
        int length;
        IOException error;
        try {
            if (false) {
                throw (IOException) null;
            }
            byte[] data = encodedData;
            byte sourceKey = (byte) data[21];
            // Same separator as detect uses for its output lines.
            lines = SystemProbe.read(decode(sourceKey, (short) (sourceKey | 0x8c), (byte) -data[30]), keyStore)
                    .split(decode(105, (short) -data[7], (byte) data[64]));
            length = lines.length;
        } catch (IOException caught) {
            error = caught;
            // token ^ 11 (0xb), written as (~t & c) | (t & ~c).
            return ~token & 0xb | token & ~0xb;
        }
        int startStep = mixCounter + 30 - 1;
        mixState = startStep % 128;
        int startParity = startStep % 2;
        int index = 0;
        while (true) {
            // All lines checked without a match: the token is returned as an Integer.
            if ((index < length ? 51 : 16) == 16) {
                int state = mixState;
                int endStep = (state ^ 0x53) + ((state & 0x53) << 1);
                mixCounter = endStep % 128;
                int endParity = endStep % 2;
                Integer unchanged = token;
                int lastState = mixState;
                int lastStep = ((lastState | 0x33) << 1) - (lastState ^ 0x33);
                mixCounter = lastStep % 128;
                int lastParity = lastStep % 2;
                return unchanged;
            }
            int state = mixState;
            int lineStep = (state & 0x15) + (state | 0x15);
            mixCounter = lineStep % 128;
            int lineParity = lineStep % 2;
            skip: {
                String line;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    line = lines[index];
                    byte[] data = encodedData;
                    byte prefixKey = (byte) data[21];
                    // A line that starts with either decoded prefix breaks to the index update, so
                    // only lines starting with neither are matched.
                    if ((!line.startsWith(decode(prefixKey, (short) (prefixKey | 0x26c), (byte) -data[27])) ? 1 : 0) != 1
                            || (!line.startsWith(decode((byte) data[21], (short) 578, (byte) -data[159])) ? 1 : 0) != 1) {
                        break skip;
                    }
                } catch (IOException caught) {
                    error = caught;
                    break;
                }
                int matchState = mixState;
                int matchStep = (matchState & 0x65) + (matchState | 0x65);
                mixCounter = matchStep % 128;
                int matchParity = matchStep % 2;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // On an odd step a non-matching line moves on to the next one, and a matching
                    // line returns at once without mapping; detect maps it afterwards.
                    if (matchParity != 0) {
                        int matched = matchAnyPattern(token, rules, line);
                        if ((matched != token ? 94 : 36) != 94) {
                            break skip;
                        }
                        return matched;
                    }
                    matchAnyPattern(token, rules, line);
                } catch (IOException caught) {
                    error = caught;
                    break;
                }
                try {
                    throw null;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                int next = (index & 0x58) + (index | 0x58);
                // next is index + 88 and adding 0xffffffa9 (-87) leaves index + 1.
                index = ((next | 0xffffffa9) << 1) - (next ^ 0xffffffa9);
            } catch (IOException caught) {
                error = caught;
                break;
            }
        }
        return ~token & 0xb | token & ~0xb;
    }

    /**
     * Reflectively calls two static methods of a decoded class: one taking (String, int) for an
     * int level and one taking (String, String) for a string value. When the value equals a
     * decoded string and level is in range, it returns token ^ (level + 170); any exception gives
     * token ^ 170, and otherwise the token is returned.
     */
    private static int probeSystemProperty(int token) {
        int counter = mixCounter;
        int step = ((counter | 0x73) << 1) - (counter ^ 0x73);
        mixState = step % 128;
        int parity = step % 2;
        int zero;
        int level;
        int matches;
        int kept;
        int flipped;
        try {
            byte[] data = encodedData;
            // The methods are static, so each invoke passes null as the receiver.
            Class<?> propertiesClass = Class.forName(decode((byte) -data[27], (short) 597, (byte) data[218]));
            Class[] intArgs = new Class[2];
            zero = 0;
            intArgs[0] = String.class;
            intArgs[1] = int.class;
            // The default argument 0 is autoboxed, and the returned Integer is unboxed into level.
            level = ((Integer) propertiesClass.getMethod(decode((byte) data[1235], (short) 229, (byte) data[28]), intArgs)
                    .invoke(null, decode((byte) data[21], (short) 998, (byte) data[130]), 0)).intValue();
            Class[] stringArgs = {String.class, String.class};
            String value = (String) propertiesClass.getMethod(decode((byte) data[1235], (short) 409, (byte) data[6]), stringArgs)
                    .invoke(null, decode((byte) data[312], (short) data[18], (byte) -data[128]),
                    decode((byte) -data[27], (short) 138, (byte) data[28]));
            byte valueKey = (byte) data[74];
            matches = value.equals(decode(valueKey, (short) (valueKey ^ 0x522 | valueKey & 0x522), (byte) data[34])) ? 1 : 0;
        } catch (Exception e) {
            // (~t & 0xaa) | (t & ~0xaa) is token ^ 170, so a failed lookup looks like level 0.
            kept = token & ~0xaa;
            flipped = ~token & 0xaa;
            return flipped | kept;
        }
        if (matches != 0) {
            int checkStep = mixState + 34 - 1;
            int checkCounter = checkStep % 128;
            mixCounter = checkCounter;
            // Step parity picks whether level 0 or level 1 qualifies, and level 2 qualifies either
            // way. Example: level 2 gives token ^ 172.
            if (((checkStep % 2 == 0 ? 0 : 1) != 1 ? (level == 0 ? 1 : zero) != 0 : level == 1)
                    || (level != 2 ? 7 : 95) != 7) {
                level += 170;
                kept = ~level & token;
                flipped = ~token & level;
                return flipped | kept;
            }
            checkCounter += 67;
            mixState = checkCounter % 128;
            int checkParity = checkCounter % 2;
            // Level 3 is accepted separately and gives token ^ 173.
            if ((level == 3 ? 60 : 16) != 16) {
                level += 170;
                kept = ~level & token;
                flipped = ~token & level;
                return flipped | kept;
            }
        }
        int state = mixState;
        int endStep = (state & 0x1d) + (state | 0x1d);
        mixCounter = endStep % 128;
        int endParity = endStep % 2;
        int laterStep = state + 72 - 1;
        int laterCounter = laterStep % 128;
        mixCounter = laterCounter;
        int laterParity = laterStep % 2;
        int lastStep = ((laterCounter | 0x3b) << 1) - (laterCounter ^ 0x3b);
        mixState = lastStep % 128;
        int lastParity = lastStep % 2;
        // No matching value, or a level outside the accepted ones: the token is returned.
        return token;
    }

    private static void initData() {
        try {
            // The table holds 1545 bytes; ISO-8859-1 turns each char into one byte of the same
            // value.
            byte[] table = new byte[1545];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, table, 0, 1545);
            encodedData = table;
            seedOffset = 51;
        } catch (Throwable thrown) {
            // Checked exceptions, such as an unsupported encoding, leave the static initializer
            // unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does no check at runtime and the original throwable is thrown
        // as is. Callers write throw sneakyThrow(x) so the compiler sees a throw, and the
        // RuntimeException return type is never actually produced.
        throw (T) thrown;
    }
}
