/*
 * Abstract base whose static create method builds a DefaultMessageFactory from an entry list and a
 * settings message.
 */
package recaptcha.internal;

/** Factory for {@link MessageFactory} instances. */
public abstract class MessageFactory {

    public static MessageFactory create(ImmutableSequence<EntryMessage> pList, SettingsMessage defaultIns) {
        return new DefaultMessageFactory(pList, defaultIns);
    }

    static {
        ImmutableSequence<EntryMessage> empty = ImmutableSequence.empty();
        new DefaultMessageFactory(empty, SettingsMessage.DEFAULT_INSTANCE);
    }
}
