package qg;

/** The superclass of g0_2. */
class j0_2 extends i0_2 {
}
