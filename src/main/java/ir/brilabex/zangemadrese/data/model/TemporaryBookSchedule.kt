package ir.brilabex.zangemadrese.data.model

/** A lesson of the weekly schedule being edited: a book at a bell (1-based) on a day. */
class TemporaryBookSchedule(var book: Root, var day: Int, var bellNumber: Int)
