package mj;

/**
 * Made once when ThermalPrinter loads; it holds nothing.
 */
public class PrinterInitializer {
}
