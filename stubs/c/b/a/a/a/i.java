// Stand-in for the billing processor's purchase details.
package c.b.a.a.a;

public class i {
}
