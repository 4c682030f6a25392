// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm;

/**
 * jMusic's constants interface. The project implements it but reads none of its constants, so
 * this stand-in declares none.
 */
public interface JMC {
}
