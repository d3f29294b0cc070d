/*
 * Mutable holder for one string, which stays null until setText is called.
 */
package app.headset.state;

public class TextValue {
    public String text;
    public String getText() {
        return this.text ;
    }
    public void setText(String text) {
        this.text = text;
    }
}
