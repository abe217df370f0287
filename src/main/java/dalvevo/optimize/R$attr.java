package dalvevo.optimize;

/**
 * No custom attributes are declared, so this class has no members.
 */
public final class R$attr {
}
