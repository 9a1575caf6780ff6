package com.pelrovex.soulbook.base;

/**
 * Interface used by abstract class {@link BasePresenter}
 */
public interface IPresenter
{

}
