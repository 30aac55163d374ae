package com.tencent.map.b;

public final class a {

    private static a a_4;

    private a() {
    }

    // Sums the mapped values of all characters and mixes the sum with the length
    static int access$12600(a verifier, String value) {
        int length = value.length();
        int sum = 0;
        for (int index = 0; index < length; index++) {
            sum += i.a(value.charAt(index));
        }
        // The addition binds tighter than XOR. For length 2 and sum 5, this gives (2 + 256) ^ 5 =
        // 263.
        return length + (length << 7) ^ sum;
    }

    /**
     * Created lazily, and synchronized so that concurrent first calls share one instance.
     */
    public static synchronized a a() {
        if (a_4 == null) {
            a_4 = new a();
        }

        return a_4;
    }

    /**
     * Returns true only when both format checks, the a$1 check and the trailing checksum all pass.
     * The hash needs at least 29 characters.
     */
    public final boolean a(String token, String hash) {
        if (!i.a(token)) {
            return false;
        }

        if (!i.b(hash)) {
            return false;
        }

        if (!new a$1(this, (byte) 0).a(token, hash)) {
            return false;
        }

        // Table-driven checksum over the first 27 characters; characters 27 and 28 must encode it
        int hash2 = 0;

        for (int index = 0; index < 27; index++) {
            hash2 = i.b[(hash2 ^ i.a(hash.charAt(index))) & 0xFF] ^ hash2 >> 8 & 0xFF;
        }

        // The low five bits of the checksum pick character 27, and the next five bits pick
        // character 28. For example, 0x2A gives 10 and 1.
        return hash.charAt(27) == i.a.charAt(hash2 & '\u001F') && hash.charAt(28) == i.a.charAt(hash2 >> 5 & '\u001F');
    }

}
