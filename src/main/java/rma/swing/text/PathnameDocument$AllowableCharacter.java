/*
 * Pairs a character with the position it may appear at, so PathnameDocument can keep a list of
 * extra allowed characters and match a probe against it with List.contains.
 */
package rma.swing.text;

class PathnameDocument$AllowableCharacter {
    int position;
    char character;

    final PathnameDocument document;

    PathnameDocument$AllowableCharacter(final PathnameDocument document) {
        this.document = document;
    }

    PathnameDocument$AllowableCharacter(final PathnameDocument document, final char c, final int position) {
        this.document = document;
        this.character = c;
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PathnameDocument$AllowableCharacter) {
            return this.equals((PathnameDocument$AllowableCharacter) o);
        }
        return false;
    }

    /**
     * The -1 wildcard is read only from the argument, so the match is one-sided.
     * ArrayList.contains calls probe.equals(stored), which lets a stored -1 entry match the probe
     * at any position.
     */
    public boolean equals(PathnameDocument$AllowableCharacter obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // a position of -1 matches any position
        if (obj.character == this.character) {
            if (obj.position == -1 || obj.position == this.position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuffer(16).append("char=[").append(this.character).append("] pos=").append(this.position).toString();
    }
}
