/*
 * Interface with no methods; PortadaFragment.onAttach casts its host activity to it.
 */
package com.elrador.plantilla;

public interface FragmentIterationListener {
}
