/*
 * Empty base class that makes HeadsetStatus Cloneable, so its super.clone call succeeds.
 */
package app.headset.state;

public class StateBase implements Cloneable{
}
