/*
 * Plain holder whose two public fields are set by the constructor and remain mutable.
 */
package text.now.app.model;

/**
 * One phone entry of the contacts: a name and a number.
 */
public class Contact {

    public String name;
    public String number;

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
