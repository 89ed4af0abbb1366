package qg;

/** The superclass of z_2. */
class e0_2 extends c0_2 {
}
