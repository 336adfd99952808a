package unnamed;

/** The tag a channel of the older version's server carries; RALRIRA is the default. */
public enum ChannelTag {
    RALRIRA
}
